/*
 * Masks password text by wrapping it in a sequence that reports the same length but returns '*' at
 * every index.
 */
package com.daltavia.www.helper;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks a password with one '*' per character, instead of the platform's dots.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    /**
     * A live wrapper, not a copy: the length follows the source, so edits to the text change how
     * many asterisks show.
     */
    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Keeps the masking for any slice; subSequence(1, 3) of "secret" gives two asterisks.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Built from length() alone, so the string form never contains the real characters.
            StringBuilder masked = new StringBuilder();
            for (int i = 0; i < length(); i++) {
                masked.append('*');
            }
            return masked.toString();
        }
    }
}
