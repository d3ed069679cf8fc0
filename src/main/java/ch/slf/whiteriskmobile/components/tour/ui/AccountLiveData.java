/*
 * Exposes the current account as LiveData. It starts from null and checks the account again each
 * time an observer becomes active. A value is set only when the account differs from the last one
 * seen, so observers are not notified for repeated nulls or an equal account.
 */
package ch.slf.whiteriskmobile.components.tour.ui;

import android.accounts.Account;
import android.content.Context;

import androidx.lifecycle.LiveData;

import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;

class AccountLiveData extends LiveData<Account> {

    private final Context context;
    private Account lastAccount;

    AccountLiveData(Context context) {
        this.context = context;
        lastAccount = null;
        setValue(lastAccount);
    }

    @Override
    protected void onActive() {
        refresh();
    }

    private void refresh() {
        Account account = AccountUtil.getAccount(context);
        if (account == null && lastAccount == null) {
            return;
        } else if (account != null && account.equals(lastAccount)) {
            return;
        }

        setValue(account);
        lastAccount = account;
    }
}
