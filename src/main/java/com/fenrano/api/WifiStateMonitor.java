/*
 * Turns local broadcasts about driver user state and order state into StateEvent callbacks. init
 * keeps the application context and builds two action strings from AppEnv.getPackageName plus
 * fixed suffixes. setListener then registers a StateReceiver with LocalBroadcastManager for those
 * actions, or unregisters it when given null. onReceive reads the integer state extra and maps it
 * through toOrderEvent or toUserEvent. It then passes the event, with the phone and order_id
 * extras, to the listener.
 */
package com.fenrano.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class WifiStateMonitor implements StateMonitor {

	private Context appContext;
	private StateChangeListener listener;


	/**
	 * Static, so every instance shares these; each init overwrites them with the latest
	 * package-derived actions.
	 */
	private static String userStateAction = "";
	private static String orderStateAction = "";

	/**
	 * User and order codes overlap (1 is both driver start and pickup), so the broadcast action
	 * decides which mapping applies.
	 */
	private final static int USER_DRIVER_START_CODE = 1;
	private final static int USER_DRIVER_END_CODE = 0;
	private final static int ORDER_PICKUP_CODE = 1;
	private final static int ORDER_WAIT_CODE = 2;
	private final static int ORDER_ONTRIP_CODE = 4;
	private final static int ORDER_COMPLETE_CODE = 5;
	private final static int ORDER_CANCEL_CODE = 7;
	private final static int INVALID_CODE = -1;

	private final static String USER_STATE_ACTION_SUFFIX = ".action.DRIVER_USER_STATE_CHANGED";
	private final static String ORDER_STATE_ACTION_SUFFIX = ".action.DRIVER_ORDER_STATE_CHANGED";
	private final static String USER_STATE_KEY = "user_state";
	private final static String ORDER_STATE_KEY = "order_state";
	private final static String PHONE_KEY = "phone";
	private final static String ORDER_ID_KEY = "order_id";




	@Override
	public void init(Context context) {
		// A null context leaves appContext null, and register and unregister then do nothing.
		this.appContext = context != null ? context.getApplicationContext() : null;
		String envPackagePart = AppEnv.getPackageName(this.appContext);
		userStateAction = envPackagePart + USER_STATE_ACTION_SUFFIX;
		orderStateAction = envPackagePart + ORDER_STATE_ACTION_SUFFIX;
	}

	@Override
	public void setListener(StateChangeListener listener) {
		// Stored before registering, so the receiver already sees it. A second non-null listener
		// just replaces it, because the stateReceiver check prevents a second registration.
		this.listener = listener;
		if (listener != null) {
			registerStateReceiver();
		} else {
			unregisterStateReceiver();
		}
	}

	private StateReceiver stateReceiver;
	/**
	 * The filter takes the action strings as they are now, so init must come first. setListener
	 * before init registers nothing, and a later init does not register.
	 */
	private void registerStateReceiver() {
		if (appContext != null && stateReceiver == null) {
			stateReceiver = new StateReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(userStateAction);
			intentFilter.addAction(orderStateAction);
			LocalBroadcastManager.getInstance(appContext).registerReceiver(stateReceiver, intentFilter);
		}
	}

	private void unregisterStateReceiver() {
		if (appContext != null && stateReceiver != null) {
			LocalBroadcastManager.getInstance(appContext).unregisterReceiver(stateReceiver);
			stateReceiver = null;
		}
	}

	/**
	 * 1 gives USER_DRIVER_START_OFF, 0 gives USER_DRIVER_END_OFF, and -1 (missing extra) or any
	 * other value gives INVAILD.
	 */
	private StateEvent toUserEvent(int userState) {
		switch (userState) {
		case USER_DRIVER_START_CODE:
			return StateEvent.USER_DRIVER_START_OFF;
		case USER_DRIVER_END_CODE:
			return StateEvent.USER_DRIVER_END_OFF;
		default:
			return StateEvent.INVAILD;
		}
	}

	/**
	 * 4 gives ORDER_ONTRIP, while 3, 6 or a missing extra (-1) fall through to INVAILD.
	 */
	private StateEvent toOrderEvent(int orderState) {
		switch (orderState) {
		case ORDER_PICKUP_CODE:
			return StateEvent.ORDER_PICKUP;
		case ORDER_WAIT_CODE:
			return StateEvent.ORDER_WAIT;
		case ORDER_ONTRIP_CODE:
			return StateEvent.ORDER_ONTRIP;
		case ORDER_COMPLETE_CODE:
			return StateEvent.ORDER_COMPLETE;
		case ORDER_CANCEL_CODE:
			return StateEvent.ORDER_CANCEL;
		default:
			return StateEvent.INVAILD;
		}
	}

	class StateReceiver extends BroadcastReceiver {

		private StateReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent != null ? intent.getAction() : null;
			if (action != null) {
				String phone = intent.getStringExtra(PHONE_KEY);
				String orderId = intent.getStringExtra(ORDER_ID_KEY);
				// Stays null only when the action matches neither string, which is the sole case
				// with no callback. INVAILD events are still delivered.
				StateEvent event = null;
				if (orderStateAction.equals(action)) {
					// A missing extra defaults to INVALID_CODE, which maps to INVAILD.
					int orderState = intent.getIntExtra(ORDER_STATE_KEY, INVALID_CODE);
					event = toOrderEvent(orderState);
				} else if (userStateAction.equals(action)) {
					int userState = intent.getIntExtra(USER_STATE_KEY, INVALID_CODE);
					event = toUserEvent(userState);
				}
				// phone and orderId may be null when those extras are absent.
				if (event != null && listener != null) {
					listener.onStateChanged(event, phone, orderId);
				}
			}
		}
	}


}
