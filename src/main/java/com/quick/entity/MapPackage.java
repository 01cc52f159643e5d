/*
 * Immutable pair of a name and one of two MAP_TYPE values.
 */
package com.quick.entity;

public class MapPackage {
    String name;
    MAP_TYPE type;

    public MapPackage(String name, MAP_TYPE type){
        this.name=name;
        this.type=type;
    }

    public String getName() {
        return name;
    }

    public MAP_TYPE getType() {
        return type;
    }

    public enum MAP_TYPE{
        BAIDU,GAODE
    }
}
