package com.fenrano.api;

/** The passenger-side navigator that a NavigationProvider creates. */
public interface PassengerController {
}
