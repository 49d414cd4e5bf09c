package com.fenrano.api;

import java.util.ArrayList;

/**
 * The sections the engine reports on routes other than the navigated one: for each route, the colour of each
 * section and the shape point it starts at. The view draws no line from them, so nothing keeps them.
 */
class RouteSectionHelper {

    void addRouteSections(String routeId, ArrayList<Integer> color, ArrayList<Integer> coorIdx) {
    }
}
