package unnamed;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一项（FlycoTabLayout 的 CustomTabEntity）
 */
public interface TabItemEntity extends CustomTabEntity {
}
