/*
 * Calls BasicInfoCollectionFragmentNew.isBeanValid on beans built in memory, with the fragment
 * never attached. Each refused case must return false and leave its own toast as the latest one,
 * so the toast shows which rule stopped the bean. The column JSON sets the order in which fields
 * are checked and which columns are skipped.
 */
package com.zenrira.bririlia.maps;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The basic info form's field rules for a person: shown and required fields, digits in a name, the phone number. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoRulesTest {

    /**
     * Three text columns are declared, but the data map holds only name and telephone. The remark
     * column is required yet has isShow false, so a valid result shows that hidden columns are not
     * checked.
     */
    static InfoByQABean person(String name, String telephone) {
        InfoByQABean bean = new InfoByQABean();
        bean.setColumn(JSON.parseArray("[{\"fieldName\":\"name\",\"columnName\":\"姓名\",\"ctrlElementType\":\"01\",\"isShow\":true,\"required\":true},"
                + "{\"fieldName\":\"telephone\",\"columnName\":\"联系电话\",\"ctrlElementType\":\"01\",\"isShow\":true,\"required\":true},"
                + "{\"fieldName\":\"remark\",\"columnName\":\"备注\",\"ctrlElementType\":\"01\",\"isShow\":false,\"required\":true}]", ColumnBean.class));
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("telephone", telephone);
        bean.setData(data);
        return bean;
    }

    /**
     * The toast text is compared as well as the false result, because several rules can refuse the
     * same bean.
     */
    static void refused(BasicInfoCollectionFragmentNew form, InfoByQABean bean, String toast) {
        assertFalse(form.isBeanValid(bean));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personFieldsAreCheckedInColumnOrder() {
        BasicInfoCollectionFragmentNew form = new BasicInfoCollectionFragmentNew();
        // Only resCode is set before validating, and the person checks below are expected under
        // this value.
        form.resCode = "person_base";
        refused(form, person("", "13812345678"), "请填写<姓名>信息");
        refused(form, person("张三3", "13812345678"), "姓名中不能出现数字");
        refused(form, person("张三", ""), "请填写<联系电话>信息");
        // This number has eleven digits but a different second digit, and the next one has only
        // ten digits; both are refused with the same toast.
        refused(form, person("张三", "11812345678"), "手机号码不正确");
        refused(form, person("张三", "1381234567"), "手机号码不正确");
        // the hidden required remark is not asked for
        assertTrue(form.isBeanValid(person("张三", "13812345678")));
    }
}
