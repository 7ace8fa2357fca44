/*
 * Registers one Device component that requires Analytics and has privacy enabled. Its factory
 * builds a Device only when a static accessor returns non-empty text. Otherwise it passes a new
 * object, made from the factory and the container, to another static method and returns null.
 */
package com.bytedance.applog.registrar;

import android.text.TextUtils;

import com.bytedance.applog.QkW1eKu100QkW1eKu54du100;
import com.bytedance.bdtracker.fy6Mcu1a7fy6Mcuaa2u1a7;
import com.bytedance.bdtracker.x4bddu1a3x4bddu19cu1a3;
import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;
import com.volcengine.onekit.service.Analytics;
import com.volcengine.onekit.service.Device;

import java.util.Arrays;
import java.util.List;

/**
 * {@link ComponentRegistrar} for {@link Device}
 */
public class DeviceComponentRegistrar implements ComponentRegistrar {
    @Override
    public List<Component> QkW1eKĀQkW1eKՍĀ() {
        return Arrays.<Component>asList(
            Component.builder(Device.class)
                .addDependency(Dependency.required(Analytics.class))
                .enablePrivacy()
                .factory(new ComponentFactory<Device>() {
                    @Override
                    public Object QkW1eKĀQkW1eKՍĀ(ComponentContainer container) {
                        // TextUtils.isEmpty treats null and "" alike, so both lead to the null
                        // branch.
                        if (!TextUtils.isEmpty(QkW1eKu100QkW1eKu54du100.mPVlLĒmPVlLఛĒ())) {
                            return new fy6Mcu1a7fy6Mcuaa2u1a7();
                        }
                        QkW1eKu100QkW1eKu54du100.fT3KRSāfT3KRSɗā(new x4bddu1a3x4bddu19cu1a3(this, container));
                        // On this path the factory produces no instance, so the caller receives
                        // null from this call.
                        return null;
                    }
                }).build()
        );
    }
}
