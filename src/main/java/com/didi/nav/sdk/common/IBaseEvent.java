package com.didi.nav.sdk.common;

/**
 * An event handed to a business presenter from inside the SDK (BaseBusinessPresenter.onInnerEvent).
 */
public interface IBaseEvent {
}
