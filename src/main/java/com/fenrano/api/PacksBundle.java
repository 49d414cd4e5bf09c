package com.fenrano.api;

import java.util.ArrayList;

/**
 * The "packs" of a batched request: a JSON array of param objects.
 */
public class PacksBundle extends ArrayList<JsonParams> {
}
