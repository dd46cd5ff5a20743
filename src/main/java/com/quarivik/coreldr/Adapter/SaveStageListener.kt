/*
 * Handles the save button of the stage dialog, reading every input through a Ref holder. It
 * requires a stage and, when the sub-stage spinner is shown, a sub stage. It then cancels the
 * dialog and makes one outer.holder.updateStageSpinner call for outer.modelRenewalList.id. The
 * call carries the stage text, the context, the sub-stage text or "", six trimmed dates, six
 * trimmed amounts, the trimmed order price and an order-process flag. The four calls differ only
 * in the sub-stage argument and that flag.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

/**
 * Each Ref must hold the widget type its cast expects (Spinner, RadioButton, TextView or
 * EditText), or onClick throws ClassCastException. The views are read at click time, not at
 * construction.
 */
class SaveStageListener(
    private val outer: StageClickListener,
    private val stageSpinner: Ref.ObjectRef<*>,
    private val dialog: Dialog,
    private val subStagestageSpinner: Ref.ObjectRef<*>,
    private val yesRadiooerderprocess: Ref.ObjectRef<*>,
    private val context: Context,
    private val dateTxt1: Ref.ObjectRef<*>,
    private val dateTxt2: Ref.ObjectRef<*>,
    private val dateTxt3: Ref.ObjectRef<*>,
    private val dateTxt4: Ref.ObjectRef<*>,
    private val dateTxt5: Ref.ObjectRef<*>,
    private val dateTxt6: Ref.ObjectRef<*>,
    private val amountTxt1: Ref.ObjectRef<*>,
    private val amountTxt2: Ref.ObjectRef<*>,
    private val amountTxt3: Ref.ObjectRef<*>,
    private val amountTxt4: Ref.ObjectRef<*>,
    private val amountTxt5: Ref.ObjectRef<*>,
    private val amountTxt6: Ref.ObjectRef<*>,
    private val orderprice: Ref.ObjectRef<*>,
    private val noRadiooerderprocess: Ref.ObjectRef<*>
) : View.OnClickListener {
    /**
     * The clicked view p0 is unused; all input comes from the Refs.
     */
    override fun onClick(p0: View?) {
        // Position 0 counts as no stage chosen, so the dialog stays open.
        if ((stageSpinner.element as Spinner).selectedItemPosition == 0) {
            context.toast("Please Select Stage")

        } else {
            // The dialog is cancelled only once the sub stage is checked, so a missing sub stage
            // below leaves it open with the toast shown.

            // No sub stage applies when its spinner is hidden
            if ((subStagestageSpinner.element as Spinner).visibility == View.GONE) {
                // The dialog is cancelled before the update call, so it closes whatever the
                // request's outcome.
                dialog.cancel()
                // When neither radio button is checked, the flag goes as "" with every field.
                if ((yesRadiooerderprocess.element as RadioButton).isChecked) {

                    // Arguments are positional: id, stage, context, sub stage, dates 1 to 6,
                    // amounts 1 to 6, order price, then the flag. Empty fields are sent as "".
                    outer.holder.updateStageSpinner(
                        outer.modelRenewalList.id,
                        (stageSpinner.element as Spinner).selectedItem.toString(),
                        context,
                        "",
                        (dateTxt1.element as TextView).text.toString().trim(), (dateTxt2.element as TextView).text.toString().trim(),
                        (dateTxt3.element as TextView).text.toString().trim(), (dateTxt4.element as TextView).text.toString().trim(),
                        (dateTxt5.element as TextView).text.toString().trim(), (dateTxt6.element as TextView).text.toString().trim(),
                        (amountTxt1.element as EditText).text.toString().trim(), (amountTxt2.element as EditText).text.toString().trim(),
                        (amountTxt3.element as EditText).text.toString().trim(), (amountTxt4.element as EditText).text.toString().trim(),
                        (amountTxt5.element as EditText).text.toString().trim(), (amountTxt6.element as EditText).text.toString().trim(),
                        (orderprice.element as EditText).text.toString().trim(), "Yes"
                    )


                } else {

                    // Reached when yes is unchecked; the no button alone decides between "No" and
                    // "".
                    outer.holder.updateStageSpinner(
                        outer.modelRenewalList.id,
                        (stageSpinner.element as Spinner).selectedItem.toString(),
                        context,
                        "",
                        (dateTxt1.element as TextView).text.toString().trim(), (dateTxt2.element as TextView).text.toString().trim(),
                        (dateTxt3.element as TextView).text.toString().trim(), (dateTxt4.element as TextView).text.toString().trim(),
                        (dateTxt5.element as TextView).text.toString().trim(), (dateTxt6.element as TextView).text.toString().trim(),
                        (amountTxt1.element as EditText).text.toString().trim(), (amountTxt2.element as EditText).text.toString().trim(),
                        (amountTxt3.element as EditText).text.toString().trim(), (amountTxt4.element as EditText).text.toString().trim(),
                        (amountTxt5.element as EditText).text.toString().trim(), (amountTxt6.element as EditText).text.toString().trim(),
                        (orderprice.element as EditText).text.toString().trim(),
                        if ((noRadiooerderprocess.element as RadioButton).isChecked) "No" else ""
                    )


                }
            } else {
                // With the sub-stage spinner shown, position 0 counts as no choice; the toast
                // appears and nothing is sent.
                if ((subStagestageSpinner.element as Spinner).selectedItemPosition == 0) {
                    context.toast("Please Select Sub Stage")

                } else {
                    // Closed only after both spinners hold a real choice.
                    dialog.cancel()

                    if ((yesRadiooerderprocess.element as RadioButton).isChecked) {
                        // The sub stage is sent as the selected item's toString.
                        outer.holder.updateStageSpinner(
                            outer.modelRenewalList.id,
                            (stageSpinner.element as Spinner).selectedItem.toString(),
                            context,
                            (subStagestageSpinner.element as Spinner).selectedItem.toString(),
                            (dateTxt1.element as TextView).text.toString().trim(), (dateTxt2.element as TextView).text.toString().trim(),
                            (dateTxt3.element as TextView).text.toString().trim(), (dateTxt4.element as TextView).text.toString().trim(),
                            (dateTxt5.element as TextView).text.toString().trim(), (dateTxt6.element as TextView).text.toString().trim(),
                            (amountTxt1.element as EditText).text.toString().trim(), (amountTxt2.element as EditText).text.toString().trim(),
                            (amountTxt3.element as EditText).text.toString().trim(), (amountTxt4.element as EditText).text.toString().trim(),
                            (amountTxt5.element as EditText).text.toString().trim(), (amountTxt6.element as EditText).text.toString().trim(),
                            (orderprice.element as EditText).text.toString().trim(), "Yes"
                        )


                    } else {
                        // In this branch, any state other than yes sends "No", including when
                        // neither button is checked, unlike the branch for a hidden sub-stage
                        // spinner.
                        outer.holder.updateStageSpinner(
                            outer.modelRenewalList.id,
                            (stageSpinner.element as Spinner).selectedItem.toString(),
                            context,
                            (subStagestageSpinner.element as Spinner).selectedItem.toString(),
                            (dateTxt1.element as TextView).text.toString().trim(), (dateTxt2.element as TextView).text.toString().trim(),
                            (dateTxt3.element as TextView).text.toString().trim(), (dateTxt4.element as TextView).text.toString().trim(),
                            (dateTxt5.element as TextView).text.toString().trim(), (dateTxt6.element as TextView).text.toString().trim(),
                            (amountTxt1.element as EditText).text.toString().trim(), (amountTxt2.element as EditText).text.toString().trim(),
                            (amountTxt3.element as EditText).text.toString().trim(), (amountTxt4.element as EditText).text.toString().trim(),
                            (amountTxt5.element as EditText).text.toString().trim(), (amountTxt6.element as EditText).text.toString().trim(),
                            (orderprice.element as EditText).text.toString().trim(), "No"
                        )

                    }
                }
            }
        }
    }
}
