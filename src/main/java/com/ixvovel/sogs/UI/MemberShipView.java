/*
 * Callbacks a registration flow uses to report validation errors, success or failure.
 */
package com.ixvovel.sogs.UI;

public interface MemberShipView {
    void showValidationErrorMsg();
    void registrationSuccessFully();
    void registrationFail();
}
