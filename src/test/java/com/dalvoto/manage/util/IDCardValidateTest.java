package com.dalvoto.manage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The ID number check that the employee forms run before they submit: validate_effective(id, false). */
public class IDCardValidateTest {

    @Test
    public void acceptsAValidNumberAndRefusesAWrongCheckDigit() {
        assertEquals("true", IDCardValidate.validate_effective("440308199003071235", false));
        assertEquals("true", IDCardValidate.validate_effective("11010519491231002X", false));
        assertNotEquals("true", IDCardValidate.validate_effective("440308199003071234", false));
    }
}
