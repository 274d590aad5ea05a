/*
 * Base for static utility classes; its constructor always throws, so no subclass can be
 * instantiated.
 */
package magic.common.util;

/**
 * 工具封装抽象类
 */
public abstract class AbstractUtil {

    /**
     * 工具类禁止实例化
     *
     * @throws IllegalAccessException
     */
    public AbstractUtil() throws IllegalAccessException {
        throw new IllegalAccessException();
    }
}
