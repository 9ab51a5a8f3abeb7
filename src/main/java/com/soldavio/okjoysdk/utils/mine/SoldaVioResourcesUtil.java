/*
 * Looks up resource IDs by name in the app's own package through Resources.getIdentifier, with one
 * helper per resource type. It also reads colors and converts custom view attributes from an
 * AttributeSet into a requested Java type. Every ID helper returns -1 for a null context, while
 * getIdentifier itself returns 0 for an unknown name.
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 资源文件通用工具类
 */
public class SoldaVioResourcesUtil {

    /**
     * Generic form of the typed helpers below. Callers must treat both -1 (null context) and 0 (no
     * such resource) as not found.
     */
    public static int resourceId(Context context, String name, String defType) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 通过资源名称获取 ID
     *
     * @param context 上下文信息
     * @param layoutName 资源名称
     * @return ID
     */
    public static int getId(Context context, String layoutName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(layoutName, "id", context.getPackageName());
    }

    /**
     * 通过布局名称获取布局 ID
     *
     * @param context 上下文信息
     * @param layoutName 布局名称
     * @return 布局 ID
     */
    public static int getLayoutId(Context context, String layoutName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getAnimId(Context context, String animName) {
        if (context == null) {
            return -1;
        }

        // This searches the "animator" type, which covers res/animator; names under res/anim need
        // resourceId with "anim".
        return context.getResources().getIdentifier(animName, "animator", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getDimenId(Context context, String dimenName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getColorId(Context context, String colorName) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

    /**
     * -1 is also the int value of 0xFFFFFFFF, opaque white, so this result cannot be told apart
     * from that color.
     */
    public static int getColor(Context context, int colorId) {
        if (context == null) {
            return -1;
        }

        return context.getResources().getColor(colorId);
    }

    public static int getColor(Context context, String colorName) {
        if (context == null) {
            return -1;
        }

        // The package name here comes from getOpPackageName, not getPackageName, and the ID is not
        // checked. An unknown name gives ID 0, and getColor(0) throws Resources.NotFoundException.
        int colorId = context.getResources().getIdentifier(colorName, "color", context.getOpPackageName());
        return context.getResources().getColor(colorId);
    }

    /**
     * 获取自定义属性值
     *
     * @param c 上下文信息
     * @param attrs 属性集
     * @param name 属性名
     * @param t 属性值类型
     * @param defaultt 默认属性值
     * @param <T> 属性值类型
     * @return 自定义属性值
     */
    public static <T> T getAttr(Context c, AttributeSet attrs, String name, Class<T> t, T defaultt) {
        // Attributes are scanned in order and the first name match returns at once; with no match
        // the caller's default is returned unchanged.
        int n = attrs.getAttributeCount();
        for (int i = 0; i < n; i++) {
            if (attrs.getAttributeName(i).equals(name)) {
                String v = attrs.getAttributeValue(i);
                if (t.equals(String.class)) {
                    // A reference arrives as "@" followed by a decimal ID, for example
                    // "@2131165184" becomes 2131165184 for getString. A non-decimal remainder
                    // makes Integer.valueOf throw NumberFormatException.
                    if (v.startsWith("@")) {
                        int id = Integer.valueOf(v.replace("@", ""));
                        defaultt = (T) c.getResources().getString(id);
                    } else {
                        defaultt = (T) v;
                    }
                } else if (t.equals(Boolean.class)) {
                    // Boolean.valueOf gives true only for "true" in any letter case; every other
                    // text, including "1", gives false.
                    defaultt = (T) Boolean.valueOf(v);
                } else if (t.equals(Drawable.class)) {
                    // Drawable and View values are always parsed as references: the "@" is
                    // stripped and the rest must be a decimal resource ID.
                    int id = Integer.valueOf(v.replace("@", ""));
                    defaultt = (T) c.getResources().getDrawable(id);
                } else if (t.equals(View.class)) {
                    int id = Integer.valueOf(v.replace("@", ""));
                    // Inflating with a null parent returns a detached view whose layout params
                    // from the root element are not applied.
                    defaultt = (T) LayoutInflater.from(c).inflate(id, null);
                } else if (t.equals(Integer.class)) {
                    defaultt = (T) Integer.valueOf(v);
                }

                // A type not handled above, such as Float, still ends the scan here and returns
                // the default.
                return defaultt;
            }
        }

        return defaultt;
    }

}
