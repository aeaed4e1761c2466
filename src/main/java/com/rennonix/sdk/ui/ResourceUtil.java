/*
 * Looks up resource ids by reflection on the nested classes of com.rennonix.sdk.R, with one helper
 * per resource type.
 */
package com.rennonix.sdk.ui;

/**
 * Resource ids by name, read from the library's R without a Context.
 */
public class ResourceUtil {
    public static int getLayoutId(String name) {
        return getIdByName("layout", name);
    }

    public static int getId(String name) {
        return getIdByName("id", name);
    }

    public static int getDimenId(String name) {
        return getIdByName("dimen", name);
    }

    public static int getColorId(String name) {
        return getIdByName("color", name);
    }

    /**
     * 0 when R has no such resource.
     */
    private static int getIdByName(String type, String name) {
        try {
            // For type "layout" and name x, this reads the static int field x of the class
            // com.rennonix.sdk.R$layout; a missing class or field lands in the catch.
            return Class.forName("com.rennonix.sdk.R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
