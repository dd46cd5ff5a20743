package com.quarivik.coreldr.Model;

/**
 * One row of a multi-select spinner: the text shown and whether its box is ticked.
 */
public class ModelDoubleExpireSpinner extends ModelSpinnerRow {
}
