/*
 * Declares no fields or methods; ShowCaseFragment creates an instance.
 */
package com.torsalix.bbinstant.ui.showcase;

public class ShowCasePresenter {
}
