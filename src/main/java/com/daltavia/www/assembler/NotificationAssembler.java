/*
 * Declares an empty assembler class with no fields or methods.
 */
package com.daltavia.www.assembler;

public class NotificationAssembler {
}
