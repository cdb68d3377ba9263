/*
 * Parses answer JSON into nested beans with fastjson and round-trips one of them through Java
 * serialization. The tests check that nested lists, maps and snake_case field names survive both.
 */
package com.pelnorio.mengyuan.bean;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Beans parsed as HttpServiceUtil parses the server's answers, and serialized as an extra would be.
 */
public class BeanTest {

    /**
     * Writes the bean with ObjectOutputStream and reads it back; every nested class must be
     * Serializable, or writeObject throws.
     */
    private static Object copy(Object bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void priceCatalogKeepsTypeNamesAndChildren() {
        // A catalog row's data holds type entries, and each type entry's own catalog lists
        // children; both levels must be filled.
        PayPriceContentBean bean = JSON.parseObject("{\"catalog\":[{\"a_name\":\"2222\",\"data\":[{\"type_name\":\"政治\","
                + "\"catalog\":[{\"a_name\":\"1111\",\"type\":\"4\"}]}]}]}", PayPriceContentBean.class);
        PayPriceContentBean.CatalogBean2 type = bean.catalog.get(0).data.get(0);
        assertEquals("政治", type.type_name);
        assertEquals("1111", type.catalog.get(0).a_name);
    }

    @Test
    public void practiceRecordWithChaptersSerializes() throws Exception {
        // chapter is an object and condition maps a key to a list; here key 1 holds two numbers,
        // so its size is 2.
        PracticeRecordBean bean = JSON.parseObject("{\"chname\":\"知识点样卷\",\"erji\":[{\"chname\":\"区域地理\",\"sanji\":[{\"chname\":\"亚洲-日本\","
                + "\"chapter\":{\"t_num\":68,\"rate\":\"0.0%\"},\"condition\":{\"1\":[0,1]}}]}]}", PracticeRecordBean.class);
        PracticeRecordBean.ErjiBean.SanjiBean sanji = ((PracticeRecordBean) copy(bean)).erji.get(0).sanji.get(0);
        assertEquals("亚洲-日本", sanji.chname);
        assertEquals(68, sanji.chapter.t_num);
        assertEquals(2, sanji.condition.get("1").size());
    }
}
