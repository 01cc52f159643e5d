/*
 * Holds a fixed catalogue of six motorcycle types in two parallel arrays, indexed by type number 1
 * to 6, with index 0 as an empty placeholder. generateList and getNameByType read the catalogue by
 * that index. sTempType and sVehicle are static mutable fields that any caller can read or set.
 */
package com.quick.provider;

import com.quick.R;
import com.quick.entity.CarPreviewEntity;
import com.quick.entity.Vehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CarPreviewProvider {
    /**
     * carNames and carPics must keep the same length and order, because the map, the list and the
     * name lookup all pair them by index.
     */
    private final static String[] carNames = new String[]{"", "越野车", "复古车", "踏板车", "街车", "跑车", "巡航车"};
    private final static int[] carPics = new int[]{0, R.mipmap.moto_1_yyc, R.mipmap.moto_2_fgc, R.mipmap.moto_3_tbc,
            R.mipmap.moto_4_jc, R.mipmap.moto_5_pc, R.mipmap.moto_6_xhc};
    /**
     * The starting value -1 lies outside the valid 1 to 6 range, so it marks that no type has been
     * set.
     */
    public static int sTempType = -1;
    private final static HashMap<String, Integer> carPreviewMap = new HashMap<String, Integer>() {
        {
            for (int i = 1; i < carNames.length; i++) {
                put(carNames[i], carPics[i]);
            }
        }
    };

    public static List<CarPreviewEntity> generateList() {
        List<CarPreviewEntity> carPreviewEntities = new ArrayList<>();
        // Starting at 1 skips the placeholder, so the list holds types 1 to 6 in order, each
        // entity carrying its index as its type.
        for (int i = 1; i < carNames.length; i++) {
            carPreviewEntities.add(new CarPreviewEntity(i, carNames[i], carPics[i]));
        }
        return carPreviewEntities;
    }

    @Nullable
    public static String getNameByType(int motorType) {
        // Out-of-range types, including 0 and -1, return an empty string rather than null. The
        // upper bound 6 is written out, so it must change if types are added.
        if (motorType < 1 || motorType > 6)
            return "";
        return carNames[motorType];
    }

    public static Vehicle sVehicle;
}
