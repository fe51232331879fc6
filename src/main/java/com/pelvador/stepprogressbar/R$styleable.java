/*
 * Attribute resource ids for the StepProgressBar styleable, nine entries.
 */
package com.pelvador.stepprogressbar;

public final class R$styleable {
  public static final int[] StepProgressBar = new int[] {
    0x7f04002a, 0x7f04002b, 0x7f04002c, 0x7f0401e3, 0x7f04021c, 0x7f040302,
    0x7f040303, 0x7f040484, 0x7f040565
  };
}
