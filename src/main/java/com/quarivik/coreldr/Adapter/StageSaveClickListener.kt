/*
 * Handles the save tap of a stage dialog. It requires a stage to be picked, decides from the
 * sub-stage spinner's visibility and selection whether to close the dialog, then reads every date,
 * amount and order-price field and passes them with an order-process flag to
 * bindItems.holder.updateStageSpinner. Every input arrives as a Ref.ObjectRef whose element is
 * cast to Spinner, RadioButton, TextView or EditText at click time, so each cast must match the
 * view stored there or onClick throws ClassCastException. Position 0 in both spinners means no
 * choice, and only the sub-stage spinner's visibility separates the two save paths.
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
 * bindItems supplies both the target of every save call, through holder, and the lead id, through
 * modelEducation.leadsId; the Ref holders are read only inside onClick, never at construction.
 */
class StageSaveClickListener(private val bindItems: EducationLeadStageClickListener, private val stageSpinner: Ref.ObjectRef<*>, private val dialog: Dialog, private val subStageSpinner: Ref.ObjectRef<*>, private val yesRadiooerderprocess:Ref.ObjectRef<*> , private val context: Context, private val dateTxt1: Ref.ObjectRef<*>, private val dateTxt2: Ref.ObjectRef<*>, private val dateTxt3: Ref.ObjectRef<*>,  private val dateTxt4: Ref.ObjectRef<*>, private val dateTxt5: Ref.ObjectRef<*>, private val dateTxt6: Ref.ObjectRef<*>,private val amountTxt1: Ref.ObjectRef<*>,private val amountTxt2: Ref.ObjectRef<*>,private val amountTxt3: Ref.ObjectRef<*>,private val amountTxt4: Ref.ObjectRef<*>,private val amountTxt5: Ref.ObjectRef<*>,private val amountTxt6: Ref.ObjectRef<*>,private val orderprice: Ref.ObjectRef<*>,private val noRadiooerderprocess:Ref.ObjectRef<*> ): View.OnClickListener{

    /**
     * The views are read fresh on each tap, so edits made while the dialog is open are what get
     * sent; nothing is cached between taps.
     */
    override fun onClick(v: View?) {
        // Index 0 of the stage spinner is taken as the unselected placeholder; any other index
        // goes on to save, otherwise only the toast at the end runs and the dialog stays open.
        if ((stageSpinner.element as Spinner).selectedItemPosition != 0) {
            // The dialog closes once a stage is chosen, unless a shown sub-stage spinner is still
            // at position 0, in which case it stays open for the sub-stage prompt below.
            if ((subStageSpinner.element as Spinner).visibility == View.GONE || (subStageSpinner.element as Spinner).selectedItemPosition != 0) {
                // The cancel happens before the update call, and the values sent are still read
                // from the held view references after it.
                dialog.cancel()
            }
            // Only View.GONE counts as hidden; a sub-stage spinner that is INVISIBLE still takes
            // the sub-stage branches below, so at position 0 it blocks saving with the sub-stage
            // toast.
            if ((subStageSpinner.element as Spinner).visibility == View.GONE) {

                    // Yes is tested first, so if both radios were checked the flag sent would be
                    // "Yes".
                    if ((yesRadiooerderprocess.element as RadioButton).isChecked) {
                        // Argument order is lead id, stage text, context, sub-stage text ("" on
                        // this path), dateTxt1 to dateTxt6, amountTxt1 to amountTxt6, order price,
                        // then the flag; each text is trimmed, so a blank field goes as "" and "
                        // 500 " goes as "500".
                        bindItems.holder.updateStageSpinner(
                            bindItems.modelEducation.leadsId,
                            (stageSpinner.element as Spinner).selectedItem.toString(),
                            context,
                            "",
                            (dateTxt1.element as TextView).text.toString().trim(),
                            (dateTxt2.element as TextView).text.toString().trim(),
                            (dateTxt3.element as TextView).text.toString().trim(),
                            (dateTxt4.element as TextView).text.toString().trim(),
                            (dateTxt5.element as TextView).text.toString().trim(),
                            (dateTxt6.element as TextView).text.toString().trim(),
                            (amountTxt1.element as EditText).text.toString().trim(),
                            (amountTxt2.element as EditText).text.toString().trim(),
                            (amountTxt3.element as EditText).text.toString().trim(),
                            (amountTxt4.element as EditText).text.toString().trim(),
                            (amountTxt5.element as EditText).text.toString().trim(),
                            (amountTxt6.element as EditText).text.toString().trim(),
                            (orderprice.element as EditText).text.toString().trim(),
                            "Yes"
                        )

                    } else if ((noRadiooerderprocess.element as RadioButton).isChecked) {
                        // Reached only when Yes is unchecked; the call matches the one above
                        // except that the final flag is "No".
                        bindItems.holder.updateStageSpinner(
                            bindItems.modelEducation.leadsId,
                            (stageSpinner.element as Spinner).selectedItem.toString(),
                            context,
                            "",
                            (dateTxt1.element as TextView).text.toString().trim(),
                            (dateTxt2.element as TextView).text.toString().trim(),
                            (dateTxt3.element as TextView).text.toString().trim(),
                            (dateTxt4.element as TextView).text.toString().trim(),
                            (dateTxt5.element as TextView).text.toString().trim(),
                            (dateTxt6.element as TextView).text.toString().trim(),
                            (amountTxt1.element as EditText).text.toString().trim(),
                            (amountTxt2.element as EditText).text.toString().trim(),
                            (amountTxt3.element as EditText).text.toString().trim(),
                            (amountTxt4.element as EditText).text.toString().trim(),
                            (amountTxt5.element as EditText).text.toString().trim(),
                            (amountTxt6.element as EditText).text.toString().trim(),
                            (orderprice.element as EditText).text.toString().trim(),
                            "No"
                        )
                    }else {
                        // No order-process choice made: send the details with "" as the flag
                        bindItems.holder.updateStageSpinner(
                            bindItems.modelEducation.leadsId,
                            (stageSpinner.element as Spinner).selectedItem.toString(),
                            context,
                            "",
                            (dateTxt1.element as TextView).text.toString().trim(),
                            (dateTxt2.element as TextView).text.toString().trim(),
                            (dateTxt3.element as TextView).text.toString().trim(),
                            (dateTxt4.element as TextView).text.toString().trim(),
                            (dateTxt5.element as TextView).text.toString().trim(),
                            (dateTxt6.element as TextView).text.toString().trim(),
                            (amountTxt1.element as EditText).text.toString().trim(),
                            (amountTxt2.element as EditText).text.toString().trim(),
                            (amountTxt3.element as EditText).text.toString().trim(),
                            (amountTxt4.element as EditText).text.toString().trim(),
                            (amountTxt5.element as EditText).text.toString().trim(),
                            (amountTxt6.element as EditText).text.toString().trim(),
                            (orderprice.element as EditText).text.toString().trim(),
                            ""
                        )
                    }

            } else if ((subStageSpinner.element as Spinner).selectedItemPosition == 0) {
                // No save call and no cancel happen here, because the cancel condition above needs
                // a nonzero sub-stage position; the user can pick a sub stage and tap save again.
                context.toast("Please Select Sub Stage")
            } else {
                // With a sub stage chosen, anything but a checked Yes sends "No" with the field
                // values. The hidden-sub-stage path instead sends "" as the flag when neither radio
                // is checked.
                if ((yesRadiooerderprocess.element as RadioButton).isChecked){
                    // On this path the sub-stage spinner's selected item text takes the place of
                    // the "" sent on the hidden path; every other field is read the same way.
                    bindItems.holder.updateStageSpinner(
                        bindItems.modelEducation.leadsId,
                        (stageSpinner.element as Spinner).selectedItem.toString(),
                        context,
                        (subStageSpinner.element as Spinner).selectedItem.toString(),
                        (dateTxt1.element as TextView).text.toString().trim(),
                        (dateTxt2.element as TextView).text.toString().trim(),
                        (dateTxt3.element as TextView).text.toString().trim(),
                        (dateTxt4.element as TextView).text.toString().trim(),
                        (dateTxt5.element as TextView).text.toString().trim(),
                        (dateTxt6.element as TextView).text.toString().trim(),

                        (amountTxt1.element as EditText).text.toString().trim(),
                        (amountTxt2.element as EditText).text.toString().trim(),
                        (amountTxt3.element as EditText).text.toString().trim(),
                        (amountTxt4.element as EditText).text.toString().trim(),
                        (amountTxt5.element as EditText).text.toString().trim(),
                        (amountTxt6.element as EditText).text.toString().trim(),
                        (orderprice.element as EditText).text.toString().trim(),
                        "Yes"
                    )
                }
                else{
                    // The noRadiooerderprocess holder is never read on this path.
                    bindItems.holder.updateStageSpinner(
                        bindItems.modelEducation.leadsId,
                        (stageSpinner.element as Spinner).selectedItem.toString(),
                        context,
                        (subStageSpinner.element as Spinner).selectedItem.toString(),
                        (dateTxt1.element as TextView).text.toString().trim(),
                        (dateTxt2.element as TextView).text.toString().trim(),
                        (dateTxt3.element as TextView).text.toString().trim(),
                        (dateTxt4.element as TextView).text.toString().trim(),
                        (dateTxt5.element as TextView).text.toString().trim(),
                        (dateTxt6.element as TextView).text.toString().trim(),

                        (amountTxt1.element as EditText).text.toString().trim(),
                        (amountTxt2.element as EditText).text.toString().trim(),
                        (amountTxt3.element as EditText).text.toString().trim(),
                        (amountTxt4.element as EditText).text.toString().trim(),
                        (amountTxt5.element as EditText).text.toString().trim(),
                        (amountTxt6.element as EditText).text.toString().trim(),
                        (orderprice.element as EditText).text.toString().trim(),
                        "No"
                    )
                }
            }
        } else {
            // With the stage still at index 0, nothing is sent and the dialog is left open, so the
            // user can change the choice and tap save again.
            context.toast("Please Select Stage")
        }
    }
}
