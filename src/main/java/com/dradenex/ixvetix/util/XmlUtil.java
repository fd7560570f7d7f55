/*
 * Maps XML onto bean objects by reflection. The loaders read a raw resource or a string with
 * dom4j's SAXReader, take the root element and pass it to parseList or parseObject. parseList
 * turns each child element into one object through parseObject. parseObject matches declared field
 * names to child element names, converts the trimmed text by field type, and calls back into
 * parseList for List fields. Parse failures reach callers as null.
 */
package com.dradenex.ixvetix.util;

import android.content.Context;

import com.dradenex.ixvetix.bean.Group;
import com.dradenex.ixvetix.bean.Work;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtil<T> {
    // Resolves every external entity to empty content so parsed strings cannot pull in outside resources
    private static final EntityResolver IGNORE_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    // Fills the fields of cls from same-named child elements; returns null if no field had any text
    public static Object parseObject(Element rootElement, Class cls){
        try{
            // cls.newInstance needs an accessible no-argument constructor; if it fails, the outer
            // catch returns null.
            Field[] fields = cls.getDeclaredFields();
            Object obj = cls.newInstance();
            boolean parsed = false;
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName();
                try{
                    rootElement.elementTextTrim(key);
                    // Empty or missing text marks either an absent value or a container element.
                    // For a List field whose element exists, the children are parsed as Group when
                    // the field is named "groups" and as Work otherwise. These fields never set
                    // parsed, so an object whose only content is lists comes back null.
                    if(rootElement.elementTextTrim(key) == null || "".equals(rootElement.elementTextTrim(key))){
                        if(field.getType().equals(List.class)){
                            if(rootElement.element(key) != null) {
                                if ("groups".equals(key)) {
                                    field.set(obj,parseList(rootElement.element(key), Group.class));
                                } else {
                                    field.set(obj,parseList(rootElement.element(key), Work.class));
                                }
                            }
                        }
                        continue;
                    }
                    // For example, an int field count with child <count> 12 </count> gets
                    // Integer.parseInt("12") after trimming. For boolean, any text other than
                    // "true" in any letter case yields false. A field type outside these branches
                    // keeps its default but still sets parsed.
                    if(field.getType().equals(Long.class) || field.getType().equals(long.class)){
                        field.set(obj, Long.parseLong(rootElement.elementTextTrim(key)));
                    }else if(field.getType().equals(String.class)){
                        field.set(obj,rootElement.elementTextTrim(key));
                    }else if(field.getType().equals(Double.class) || field.getType().equals(double.class)){
                        field.set(obj,Double.parseDouble(rootElement.elementTextTrim(key)));
                    }else if(field.getType().equals(Integer.class) || field.getType().equals(int.class)){
                        field.set(obj,Integer.parseInt(rootElement.elementTextTrim(key)));
                    }else if(field.getType().equals(Date.class)){
                        field.set(obj,new Date(Date.parse(rootElement.elementTextTrim(key))));
                    }else if(field.getType().equals(boolean.class)){
                        field.set(obj,Boolean.parseBoolean(rootElement.elementTextTrim(key)));
                    }
                    parsed = true;
                }catch (Exception e){
                    // a field whose value cannot be read or converted is skipped
                }
            }
            if(parsed){
                return obj;
            }else{
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }

    public static List parseList(Element root, Class cls){
        // Only direct children are visited, each mapped to one cls object. Children that yield
        // null are dropped, so the list can be shorter than the element count.
        List<Element> elementList = root.elements();
        List objList = new ArrayList();
        for(int i=0;i<elementList.size();i++){
            Object obj = parseObject(elementList.get(i), cls);
            if(obj != null) {
                objList.add(obj);
            }
        }
        return objList;
    }

    public static List loadList(Context context, int resId, Class cls){
        // openRawResource runs outside the try, so a missing resource id throws to the caller.
        // Parse errors are only logged and leave the result null rather than an empty list.
        InputStream stream = context.getResources().openRawResource(resId);
        InputSource source = new InputSource(stream);
        source.setEncoding("UTF-8");
        SAXReader reader = new SAXReader();
        List list = null;
        try {
            Document document = reader.read(source);
            Element rootElement = document.getRootElement();
            list = parseList(rootElement,cls);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                stream.close();
            }catch (Exception e){
                // closing the resource stream is best effort
            }
        }
        return list;
    }

    public static List loadList(Context context, String xmlString, Class cls){
        SAXReader reader = new SAXReader();
        // The resolver swaps any external entity in the string for empty text before the tree is
        // built.
        reader.setEntityResolver(IGNORE_EXTERNAL_ENTITIES);
        List list = null;
        try {
            Document document = reader.read(new StringReader(xmlString));
            Element rootElement = document.getRootElement();
            list = parseList(rootElement,cls);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Follows the same steps as the resource loadList, but maps the root element itself onto a
     * single cls object.
     */
    public static  Object loadObject(Context context, int resId, Class cls){
        InputStream stream = context.getResources().openRawResource(resId);
        InputSource source = new InputSource(stream);
        source.setEncoding("UTF-8");
        SAXReader reader = new SAXReader();
        Object object = null;
        try {
            Document document = reader.read(source);
            Element rootElement = document.getRootElement();
            object = parseObject(rootElement,cls);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                stream.close();
            }catch (Exception e){
                // closing the resource stream is best effort
            }
        }
        return object;
    }

    /**
     * String form of loadObject. To the caller, a parse failure and a document with no matching
     * field text both look like null.
     */
    public static Object loadObject(Context context, String xmlString, Class cls){
        SAXReader reader = new SAXReader();
        reader.setEntityResolver(IGNORE_EXTERNAL_ENTITIES);
        Object object = null;
        try {
            Document document = reader.read(new StringReader(xmlString));
            Element rootElement = document.getRootElement();
            object = parseObject(rootElement,cls);
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }
}
