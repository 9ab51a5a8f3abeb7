/*
 * Base for the ad-conversion bridges. Each subclass passes the vendor's entry class name, and its
 * overrides turn SDK events into reflective calls. hasSdk loads the class once. call uses it for
 * static methods, while callOn and newInstance handle builders and other classes. Every failure is
 * logged and turned into null, so callers can chain calls without checking each one.
 */
package com.soldavio.okjoysdk.function.marketad;

import android.app.Activity;
import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 联运广告（转化事件上报）基类。各厂商SDK不随本SDK打包，只通过反射调用；
 * 厂商SDK不存在或调用失败时什么也不做。子类只覆盖其厂商支持的事件。
 */
public abstract class SoldaVioCommonAdApi {

    /**
     * 厂商SDK入口类名
     */
    private final String sdkClassName;
    /**
     * Stays null when the lookup failed. Because hasLookedUp is already true at that point, a
     * missing class is never looked up again in this instance.
     */
    private Class<?> sdkClass;
    private boolean hasLookedUp = false;
    protected Context mContext;

    protected SoldaVioCommonAdApi(String sdkClassName) {
        this.sdkClassName = sdkClassName;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void startApp(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void activateApp(Activity activity) {
    }

    public void setUserUniqueID(String userId) {
    }

    public void registerEvent(Activity activity) {
    }

    public void loginEvent(Activity activity) {
    }

    public void payEvent(String amount) {
    }

    /**
     * 厂商SDK是否存在
     */
    protected synchronized boolean hasSdk() {
        // The method is synchronized so the lookup runs only once when threads race. A failure is
        // remembered as a null class.
        if (!hasLookedUp) {
            hasLookedUp = true;
            try {
                sdkClass = Class.forName(sdkClassName);
            } catch (Throwable e) {
                SoldaVioLogUtil.d("联运广告SDK不存在：" + sdkClassName);
            }
        }
        return sdkClass != null;
    }

    /**
     * 调用厂商SDK入口类的静态方法
     */
    protected Object call(String methodName, Object... args) {
        // Targeting the Class object makes callOn treat the call as static.
        return hasSdk() ? callOn(sdkClass, methodName, args) : null;
    }

    /**
     * 反射调用：target为类名或Class时调用静态方法，否则调用实例方法；按方法名与参数匹配，
     * target为null或调用失败时返回null
     */
    protected static Object callOn(Object target, String methodName, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            // A String or Class target means a static method. Any other object is an instance, and
            // its runtime class is searched.
            boolean isStatic = target instanceof String || target instanceof Class;
            Class<?> clazz = target instanceof String ? Class.forName((String) target)
                    : target instanceof Class ? (Class<?>) target : target.getClass();
            // getMethods lists only public methods, including inherited ones. The first overload
            // whose name, arity, argument types and static flag all match is used, and the order
            // of overloads is not defined.
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(methodName) && fits(method.getParameterTypes(), args)
                        && Modifier.isStatic(method.getModifiers()) == isStatic) {
                    // Boxed arguments are unboxed by invoke for primitive parameters. A type
                    // mismatch there, such as a null passed for a primitive, throws and is caught
                    // below.
                    return method.invoke(isStatic ? null : target, args);
                }
            }
            // This is reached only when no overload matched, and the method then returns null.
            SoldaVioLogUtil.e("联运广告SDK方法不存在：" + clazz.getName() + "." + methodName);
        } catch (Throwable e) {
            SoldaVioLogUtil.e("联运广告SDK调用失败：" + methodName + " " + e);
        }
        return null;
    }

    /**
     * 反射创建对象：按参数匹配构造方法，失败时返回null
     */
    protected static Object newInstance(String className, Object... args) {
        try {
            // The first public constructor whose parameters fit the arguments is used, with the
            // same matching rules as method calls.
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                if (fits(constructor.getParameterTypes(), args)) {
                    return constructor.newInstance(args);
                }
            }
        } catch (Throwable e) {
            SoldaVioLogUtil.e("联运广告SDK创建失败：" + className + " " + e);
        }
        return null;
    }

    /**
     * 参数个数相同，且每个非空参数可赋给对应类型（基本类型交给反射拆箱检查）
     */
    private static boolean fits(Class<?>[] types, Object[] args) {
        // Example: for the types (long, String) and the arguments (Long 5, "k"), the counts match,
        // the primitive is skipped, and "k" is a String, so the result is true.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument matches any parameter type. A primitive parameter is never checked
            // here and is left to invoke.
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
