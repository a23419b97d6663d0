package com.android.wasu.enjoytv.constant;

/**
 * Digit keys of the remote; the value is the digit sent in a command.
 */
public enum CommandEnum {
    NUM0("0"), NUM1("1"), NUM2("2"), NUM3("3"), NUM4("4"),
    NUM5("5"), NUM6("6"), NUM7("7"), NUM8("8"), NUM9("9");

    private final String value;

    CommandEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
