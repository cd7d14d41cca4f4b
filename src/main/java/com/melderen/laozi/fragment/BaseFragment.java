/*
 * Base class for the reading fragments. It gets the MySPEdit instance and registers a receiver on
 * the host activity for the font-size-change action. It calls the overridable checkReadMode hook
 * on every resume and on each matching broadcast, so subclasses can restyle their text. The
 * registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.melderen.laozi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melderen.laozi.db.MySPEdit;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    private static final String RECEIVER_ACTION_CHANGE_FONT_SIZE = "com.melderen.change.font.size";

    protected MySPEdit mySPEdit;
    private Receiver receiver;

    /**
     * Empty by default; subclasses override it to reapply font size and colors from mySPEdit.
     */
    protected void checkReadMode() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySPEdit = MySPEdit.getInstance(getActivity());
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION_CHANGE_FONT_SIZE);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // If unregistering throws, the exception is printed and swallowed so super.onDestroy still
        // runs.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkReadMode();
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent receiverIntent) {
            // Repeats the filter's action check before restyling.
            if (RECEIVER_ACTION_CHANGE_FONT_SIZE.equals(receiverIntent.getAction())) {
                checkReadMode();
            }
        }
    }
}
