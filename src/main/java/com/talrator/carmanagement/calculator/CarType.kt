/*
 * Lists the three powertrain kinds, each with a Chinese display label.
 */
package com.talrator.carmanagement.calculator

enum class CarType(val label: String) {
    EV("纯电动车"),
    HYBRID("油电混合"),
    FUEL("燃油车")
}
