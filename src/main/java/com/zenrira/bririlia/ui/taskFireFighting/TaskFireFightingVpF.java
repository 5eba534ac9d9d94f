/*
 * Abstract fragment type adding no members of its own to BaseFragment.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import com.zenrira.bririlia.fragment.BaseFragment;

public abstract class TaskFireFightingVpF extends BaseFragment {
}
