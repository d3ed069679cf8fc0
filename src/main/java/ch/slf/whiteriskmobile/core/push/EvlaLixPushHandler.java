/*
 * Keeps Firebase Cloud Messaging topic subscriptions in line with the push settings stored in
 * preferences. Each topic name is a fixed prefix joined to the language code with an underscore.
 * getAllTopics lists every possible topic for a language, and getEnabledTopics returns the subset
 * whose preference is on. syncPushTopics walks the full list and subscribes or unsubscribes each
 * topic.
 */
package ch.slf.whiteriskmobile.core.push;

import android.content.Context;

import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

public final class EvlaLixPushHandler {

	/**
	 * Only topics that are currently enabled for the given language are dropped. Subscriptions
	 * under any other language code are left as they are.
	 */
	public static void unsubscribeFromAllLanguageTopics(Context context, String language) {
		for (String topic : getEnabledTopics(context, language)) {
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
		}
	}

	public static void syncPushTopics(Context context, String language) {
		// Every known topic gets an explicit call, so a topic that was switched off is actively
		// unsubscribed rather than just skipped.
		for (String topic : getAllTopics(language)) {
			if (getEnabledTopics(context, language).contains(topic)) {
				FirebaseMessaging.getInstance().subscribeToTopic(topic);
			} else {
				FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
			}
		}
	}

	public static List<String> getEnabledTopics(Context context, String language) {
		List<String> enabledTopics = new ArrayList<>();
		if (PreferencesUtil.getPushIrregularBulletinEnabled(context)) {
			enabledTopics.add("ib_" + language);
		}
		if (PreferencesUtil.getPushAvalancheNewsEnabled(context)) {
			enabledTopics.add("avalancheNews_" + language);
		}
		if (PreferencesUtil.getPushMapLayerUpdatesEnabled(context)) {
			enabledTopics.add("mapLayerUpdates_" + language);
		}
		return enabledTopics;
	}

	/**
	 * For language "de" this yields ib_de, avalancheNews_de and mapLayerUpdates_de, in that order.
	 */
	public static List<String> getAllTopics(String language) {
		List<String> topics = new ArrayList<>();
		topics.add("ib_" + language);
		topics.add("avalancheNews_" + language);
		topics.add("mapLayerUpdates_" + language);
		return topics;
	}
}
