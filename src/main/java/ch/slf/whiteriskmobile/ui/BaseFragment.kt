/*
 * Common base of the app's fragments.
 */
package ch.slf.whiteriskmobile.ui

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
