package com.fenrano.api;

/**
 * Where a fix comes from; the name is the fix's source text.
 */
enum LocProviderType {
    gps,
    flp,
    didiwifi,
    didicell,
    nlp,
    tencent,
    googleflp,
    bluetoothgps,
    bluetoothcalculator
}
