/*
 * Checks that QfqStringUtil's Gson-based fromJson and toJson round-trip a user-centre tab list.
 * The JSON key "package" must land in ActionSettingModel.packageName, and the nested "ext" object
 * must be readable as a JSONObject. Writing the setting back must restore both under the same
 * keys.
 */
package vip.qqf.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import ran3.gmjkb2.cgwipqpqyvtmo.storage.ActionSettingModel;
import ran3.gmjkb2.cgwipqpqyvtmo.storage.TabItemModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QfqStringUtilTest {

    @Test
    public void userCentreTaskTakesPackageFromJsonKeyAndKeepsExt() throws Exception {
        // The "usercenter" tabs as BaseUserCenterFragment parses them.
        String tabs = "[{\"id\":7,\"action\":4,\"actionSetting\":{\"name\":\"Game\","
                + "\"url\":\"http://h/g.apk\",\"package\":\"com.example.game\",\"ext\":{\"coin\":5}}}]";

        // The anonymous TypeToken subclass keeps the generic element type, so the elements are
        // built as TabItemModel objects.
        ArrayList<TabItemModel> items = QfqStringUtil.fromJson(tabs, new TypeToken<ArrayList<TabItemModel>>() {
        }.getType());
        ActionSettingModel setting = items.get(0).actionSetting;

        assertEquals("com.example.game", setting.packageName);
        assertEquals(5, setting.ext.getInt("coin"));
        // Serialising must write the field back under "package", not under its Java name, and keep
        // ext as a nested object.
        JSONObject written = new JSONObject(QfqStringUtil.toJson(setting));
        assertEquals("com.example.game", written.getString("package"));
        assertEquals(5, written.getJSONObject("ext").getInt("coin"));
    }
}
