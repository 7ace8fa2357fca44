/*
 * Stand-in for the Pangle SDK's call result (CallResult), under the package the copied download
 * bridges import it from: the values of a call, handed to the SDK as the event's payload.
 */
package bridge.proto.value.core.set.builder;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class CallResult {

    private ValueSet values;

    public static CallResult create() {
        return new CallResult();
    }

    public CallResult call(ValueSet values) {
        this.values = values;
        return this;
    }

    public ValueSet getResult() {
        return values;
    }
}
