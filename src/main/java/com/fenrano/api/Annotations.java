package com.fenrano.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names that map objects carry for inspection: the class's display name and the names of its
 * elements.
 */
public final class Annotations {

    private Annotations() {
    }

    /**
     * Writes each child of the host, by its display name (its class name when it has none), with
     * what an overlay tells of itself; parentName, when given, prefixes the names.
     */
    static void dumpInspectInfo(MapRenderHost host, String parentName, InspectHelper helper)
            throws java.io.IOException, org.json.JSONException {
        for (MarkerBase child : host.snapshotChildren()) {
            NamedClass named = child.getClass().getAnnotation(NamedClass.class);
            String name = named != null ? named.name() : child.getClass().getSimpleName();
            helper.write(parentName == null ? name : parentName + "/" + name,
                    child instanceof Overlay ? ((Overlay) child).onDumpInfo() : null);
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface NamedClass {
        String name();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ElementName {
        String name();
    }
}
