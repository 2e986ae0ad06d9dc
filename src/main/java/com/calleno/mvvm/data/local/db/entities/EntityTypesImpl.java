/*
 * Its static getEntities always returns an empty, immutable list of entity classes.
 */
package com.calleno.mvvm.data.local.db.entities;

import java.util.Collections;
import java.util.List;

public final class EntityTypesImpl implements EntityTypes {
    public static List<Class<?>> getEntities() {
        return Collections.emptyList();
    }
}
