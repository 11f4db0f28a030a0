/*
 * A BaseField that stores one TimeValue at element 0 and converts it back through TimeValue.from.
 */
package IxriNex;

class TimeField extends BaseField {
    public void setTimeValue(TimeValue value) {
        setElement(value, 0);
    }

    public TimeValue getTimeValue() {
        return (TimeValue.from(getElement(0)));
    }

    public TimeField() {
        setSize(bytes(24L));
        setType(192);
    }
}
