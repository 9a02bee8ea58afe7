/*
 * Immutable row for a multi-type list adapter: getItemType returns the type fixed at construction,
 * which the adapter uses to choose a row layout. The name, city id and character strings are
 * carried exactly as given.
 */
package cn.evnomex.yuepai.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the city list: type 1 is a letter header, type 2 a city.
 */
public class CityMultipleItem implements MultiItemEntity {
    private final int itemType;
    private final String name;
    private final String cityId;
    private final String character;

    public CityMultipleItem(int itemType, String name, String cityId, String character) {
        this.itemType = itemType;
        this.name = name;
        this.cityId = cityId;
        this.character = character;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCharacter() {
        return character;
    }
}
