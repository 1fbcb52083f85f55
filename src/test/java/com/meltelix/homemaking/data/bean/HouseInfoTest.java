/*
 * Checks that HouseInfo.isReasonable returns the prompt for the first part of the form still
 * unfilled, in the order it checks them, and null once every part is set. The test fills the form
 * one step at a time and asserts the prompt after each step.
 */
package com.meltelix.homemaking.data.bean;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseInfoTest {

    /**
     * Walks the form in the order isReasonable checks it; 0 is a real choice, -1 is none.
     */
    @Test
    public void isReasonableNamesTheFirstMissingChoice() {
        HouseInfo info = new HouseInfo();
        assertEquals("请选择房屋结构", info.isReasonable());
        // Every house-type group gets its first option, so only the balcony choice can still hold
        // back the structure prompt.
        for (int group = 0; group < HouseInfo.HOUSE_TYPE.length; group++) {
            info.setHouseValue(group, HouseInfo.HOUSE_TYPE[group][0]);
        }
        // With the balcony at -1 the structure prompt stays; setting it to 0 moves on to the next
        // prompt.
        info.setBalconyNumType(-1);
        assertEquals("请选择房屋结构", info.isReasonable());
        info.setBalconyNumType(0);
        assertEquals("请选择屋居面积", info.isReasonable());

        // Item groups 1 to 4 and 7 are filled here, but group 8 is left empty, so the service
        // prompt appears next.
        info.setItemValue(1, HouseInfo.ITEMS1_TYPE[0]);
        info.setItemValue(2, HouseInfo.ITEMS2_TYPE[0]);
        info.setItemValue(3, HouseInfo.ITEMS3_TYPE[0]);
        info.setItemValue(4, HouseInfo.ITEMS4_TYPE[0]);
        info.setItemValue(7, HouseInfo.ITEMS5_TYPE[0]);
        assertEquals("请选择服务需求", info.isReasonable());
        info.setItemValue(8, HouseInfo.ITEMS6_TYPE[0]);
        assertEquals("请填写宠物和盆摘情况", info.isReasonable());
        info.setPetPlant("一只猫");
        // An empty description counts as missing, just like an unset one.
        info.setValuablesDesc("");
        assertEquals("请填写贵重物品情况", info.isReasonable());
        info.setValuablesDesc("无");
        assertNull(info.isReasonable());
    }
}
