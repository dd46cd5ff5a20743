/*
 * Validates the lead stage dialog when its save button is tapped and, if the input passes, cancels
 * the dialog and passes every field to outer.holder.updateStageSpinner. onClick tests the six date
 * and amount slots in order. The first slot with both halves filled picks one of six branches that
 * hold the same checks and calls; if no slot passes, only a prompt is shown. Inside a branch the
 * stage spinner must be off position 0. The sub stage spinner's visibility decides whether its
 * text or "" is sent, and the two radio buttons decide whether the flag is "Yes", "No" or "". The
 * lead id and the holder whose updateStageSpinner is called both come from outer, read at tap
 * time.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.toast

/**
 * Click handler for the lead stage dialog. Every view sits in a Ref.ObjectRef and is read inside
 * onClick, so the text and selections at tap time are used, not those when the listener was built.
 * Each element is dereferenced with !!, so every holder must be filled before the first tap or the
 * handler throws a NullPointerException.
 */
internal class SaveClickListener(
    private val outer: LeadStageClickListener,
    private val dateTxt1: Ref.ObjectRef<TextView?>,
    private val amountTxt1: Ref.ObjectRef<EditText?>,
    private val stageSpinner: Ref.ObjectRef<Spinner?>,
    private val dialog: Dialog,
    private val subStagestageSpinner: Ref.ObjectRef<Spinner?>,
    private val yesRadiooerderprocess: Ref.ObjectRef<RadioButton?>,
    private val context: Context,
    private val dateTxt2: Ref.ObjectRef<TextView?>,
    private val dateTxt3: Ref.ObjectRef<TextView?>,
    private val dateTxt4: Ref.ObjectRef<TextView?>,
    private val dateTxt5: Ref.ObjectRef<TextView?>,
    private val dateTxt6: Ref.ObjectRef<TextView?>,
    private val amountTxt2: Ref.ObjectRef<EditText?>,
    private val amountTxt3: Ref.ObjectRef<EditText?>,
    private val amountTxt4: Ref.ObjectRef<EditText?>,
    private val amountTxt5: Ref.ObjectRef<EditText?>,
    private val amountTxt6: Ref.ObjectRef<EditText?>,
    private val orderprice: Ref.ObjectRef<EditText?>,
    private val noRadiooerderprocess: Ref.ObjectRef<RadioButton?>
) : View.OnClickListener {
    // The first schedule slot with both a date and an amount filled in triggers the update
    override fun onClick(view: View) {
        // Values are trimmed, so a field holding only spaces counts as empty. For example, date 1
        // filled with amount 1 as "   " fails slot 1, and slot 2 is tried next. A slot counts only
        // when both halves are filled. The slots not chosen may be half filled or blank, and they
        // are never checked.
        if (dateTxt1.element!!.text.toString().trim() != "" &&
            amountTxt1.element!!.text.toString().trim() != ""
        ) {
            // Position 0 is treated as no stage chosen, so the first item of the stage spinner can
            // never be submitted. This check comes before any sub stage or radio button handling.
            if (stageSpinner.element!!.selectedItemPosition != 0) {
                // cancel() rather than dismiss() runs the dialog's cancel listener, if one is set,
                // before the dialog closes.
                if (subStagestageSpinner.element!!.visibility == View.GONE || subStagestageSpinner.element!!.selectedItemPosition != 0) dialog.cancel()
                // Only View.GONE skips the sub stage. A spinner that is View.INVISIBLE still
                // counts as shown and must have a selection other than position 0. When the
                // spinner is GONE, the sub stage argument is sent as an empty string.
                if (subStagestageSpinner.element!!.visibility == View.GONE) {
                    // Yes is tested before No, so if both buttons report checked, Yes wins.
                    if (yesRadiooerderprocess.element!!.isChecked) {
                        // updateStageSpinner takes plain strings by position: lead id, stage text,
                        // context, sub stage, dates 1 to 6, amounts 1 to 6, order price, then the
                        // flag. Swapping two of them still compiles and silently moves values
                        // between fields. The stage is sent as the selected item's toString()
                        // text, not its position, so the spinner's adapter items decide the value.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id, stageSpinner.element!!.selectedItem.toString(),
                            context, "",
                            dateTxt1.element!!.text.toString().trim(), dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(), dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(), dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "Yes"
                        )
                    } else if (noRadiooerderprocess.element!!.isChecked) {
                        // Same call as the Yes branch except for the final flag.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id, stageSpinner.element!!.selectedItem.toString(),
                            context, "",
                            dateTxt1.element!!.text.toString().trim(), dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(), dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(), dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "No"
                        )
                    } else {
                        // Neither radio button is checked. The dates, amounts and order price go
                        // as entered, with "" as the flag.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id, stageSpinner.element!!.selectedItem.toString(),
                            context, "",
                            dateTxt1.element!!.text.toString().trim(), dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(), dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(), dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            ""
                        )
                    }
                } else if (subStagestageSpinner.element!!.selectedItemPosition == 0) {
                    // No update call is made on this path.
                    context.toast("Please Select Sub Stage")
                } else if (yesRadiooerderprocess.element!!.isChecked) {
                    // The sub stage is shown and chosen, so its selected item text takes the place
                    // of the empty sub stage string used when it is hidden. The schedule fields
                    // are sent as typed, with the "Yes" flag.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id, stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(), dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(), dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(), dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "Yes"
                    )
                } else {
                    // With the sub stage shown, every state other than the Yes button being
                    // checked ends here and sends "No", including when neither button is checked.
                    // The hidden sub stage case differs: there, neither button checked sends "" as
                    // the flag instead.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id, stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(), dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(), dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(), dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "No"
                    )
                }
            } else {
                // No update call and no cancel on this path. The dialog stays open with the
                // entered values, so the user can pick a stage and tap again.
                context.toast("Please Select Stage")
            }
        } else if (dateTxt2.element!!.text.toString().trim() != "" &&
            amountTxt2.element!!.text.toString().trim() != ""
        ) {
            // Same handling as the first slot. Which slot passed only decides that this path runs.
            // The call always sends all six date and amount pairs as typed, so the six slot
            // branches build identical calls. Keep them in step when any one of them is changed.
            if (stageSpinner.element!!.selectedItemPosition != 0) {
                // Slot 2 is tried only when slot 1 lacks a trimmed date or a trimmed amount.
                // Within this stage-chosen block, the condition is true on exactly the paths below
                // that call updateStageSpinner and false only where the sub stage prompt is shown.
                // So the dialog is cancelled before the call is made, and it stays open only when
                // the user still has a sub stage to pick.
                if (subStagestageSpinner.element!!.visibility == View.GONE || subStagestageSpinner.element!!.selectedItemPosition != 0) dialog.cancel()
                // For example, amount 1 is blank, date 2 is filled, amount 2 is "2500", the stage
                // is at position 3 and the sub stage spinner is GONE. Slot 1 fails, this slot
                // passes and the dialog has just been cancelled. One of the three calls below then
                // runs with "" for the sub stage, whatever item the hidden spinner has selected.
                if (subStagestageSpinner.element!!.visibility == View.GONE) {
                    // Because this is an else-if chain, the No button's holder is read only when
                    // Yes is unchecked. When Yes is checked, the No holder is never dereferenced
                    // here, so its !! cannot throw on this path.
                    if (yesRadiooerderprocess.element!!.isChecked) {
                        // The order price is passed as trimmed text but is never tested for being
                        // blank, so an empty order price field is sent as "". The lead id is read
                        // from outer.modelLeadList at the moment of the tap, not when the listener
                        // was built.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "Yes"
                        )
                    } else if (noRadiooerderprocess.element!!.isChecked) {
                        // Reached when Yes is unchecked and No is checked. The test just above is
                        // the only place on slot 2's hidden sub stage path where the No button is
                        // read.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "No"
                        )
                    } else {
                        // Neither button is checked, for example when the user never touched
                        // either radio button. The update still goes out and the dialog is already
                        // cancelled. Nothing on this path asks the user to make a choice first.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            ""
                        )
                    }
                } else if (subStagestageSpinner.element!!.selectedItemPosition == 0) {
                    // Only a shown sub stage spinner at position 0 gets here, and the cancel above
                    // was skipped for exactly this case. The stage has already passed its check,
                    // so after the user picks a sub stage, the next tap takes the same slot 2 path
                    // if the fields are unchanged.
                    context.toast("Please Select Sub Stage")
                } else if (yesRadiooerderprocess.element!!.isChecked) {
                    // The sub stage argument is the selected item's toString(). If the sub stage
                    // adapter holds objects rather than strings, their toString() decides what is
                    // sent. A spinner that is VISIBLE or INVISIBLE can reach this branch.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "Yes"
                    )
                } else {
                    // This else never reads the No button. With the sub stage shown, a checked No
                    // and a pair with neither button checked produce the same "No" call, and the
                    // No holder's !! is not evaluated. The No button matters only on the hidden
                    // sub stage path.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "No"
                    )
                }
            } else {
                // The stage check runs only after a slot has passed, so the prompts come in a
                // fixed order. With every slot incomplete, the user sees the date and amount
                // prompt first, even when no stage is chosen, and sees this prompt only once some
                // slot is complete.
                context.toast("Please Select Stage")
            }
        } else if (dateTxt3.element!!.text.toString().trim() != "" &&
            amountTxt3.element!!.text.toString().trim() != ""
        ) {
            // Slot 3 runs only when slots 1 and 2 both fail. For example: date 1 filled but amount
            // 1 blank, date 2 blank, date 3 filled and amount 3 "700". The && test for slot 2
            // stops at the blank date 2, so amount 2 is not read for that test.
            if (stageSpinner.element!!.selectedItemPosition != 0) {
                // Only one slot branch runs per tap. So the dialog is cancelled at most once and
                // at most one update call is made, however many slots are complete.
                if (subStagestageSpinner.element!!.visibility == View.GONE || subStagestageSpinner.element!!.selectedItemPosition != 0) dialog.cancel()
                // Visibility is read when the button is tapped, not when the dialog was built. A
                // change to the sub stage spinner's visibility while the dialog is open therefore
                // decides which of the two paths below runs.
                if (subStagestageSpinner.element!!.visibility == View.GONE) {
                    // As in the other slots, the radio buttons are not required. Every state of
                    // the pair leads to one of the three calls below, so once this path is taken
                    // nothing can stop the update.
                    if (yesRadiooerderprocess.element!!.isChecked) {
                        // In the slot 3 example, the call still sends amount 1 as "" next to the
                        // filled date 1, and date 2 as "" next to whatever amount 2 holds, because
                        // all six pairs go out as typed. Only one complete pair is needed, and the
                        // other five are neither cleaned nor dropped.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "Yes"
                        )
                    } else if (noRadiooerderprocess.element!!.isChecked) {
                        // Trimming affects only the ends of each text argument. An amount typed as
                        // " 700 " is sent as "700", while inner spaces, as in "7 00", are kept.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "No"
                        )
                    } else {
                        // The empty flag is one of three flag values this listener can send,
                        // alongside "Yes" and "No". It comes only from the hidden sub stage path
                        // when both buttons are unchecked.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            ""
                        )
                    }
                } else if (subStagestageSpinner.element!!.selectedItemPosition == 0) {
                    // For example, the stage is at position 2 and the sub stage spinner is VISIBLE
                    // at position 0. The cancel condition is false and no call is made, so the
                    // filled slot 3 and all other entries remain in the dialog.
                    context.toast("Please Select Sub Stage")
                } else if (yesRadiooerderprocess.element!!.isChecked) {
                    // Stage and sub stage are both sent as the toString() text of their selected
                    // items. Renaming an item in either adapter changes the value sent, even
                    // though the item's position stays the same.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "Yes"
                    )
                } else {
                    // For example, the sub stage is at position 1 and neither Yes nor No is
                    // checked. The Yes test fails and this branch sends "No" with the sub stage
                    // text, after the condition above has cancelled the dialog.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "No"
                    )
                }
            } else {
                // The check looks at position alone, not at the item's text. The item at position
                // 0 is rejected whatever it says, and every other item is accepted.
                context.toast("Please Select Stage")
            }
        } else if (dateTxt4.element!!.text.toString().trim() != "" &&
            amountTxt4.element!!.text.toString().trim() != ""
        ) {
            // Slot 4 runs only when slots 1 to 3 are all incomplete. For example: dates 1 to 3
            // filled with amounts 1 to 3 blank, then date 4 filled and amount 4 "1500". Each
            // earlier test reads its amount, finds it blank and falls through.
            if (stageSpinner.element!!.selectedItemPosition != 0) {
                // The sub stage visibility is read here and again on the next line. Both reads
                // happen in the same tap, so they agree and the cancel decision matches the branch
                // taken below.
                if (subStagestageSpinner.element!!.visibility == View.GONE || subStagestageSpinner.element!!.selectedItemPosition != 0) dialog.cancel()
                // The hidden sub stage path ignores the sub stage spinner's selection entirely. A
                // spinner that is GONE but still on position 0 does not block the update.
                if (subStagestageSpinner.element!!.visibility == View.GONE) {
                    // isChecked is read fresh on each tap. If an earlier tap failed, for example
                    // on a missing stage, changing the radio buttons before tapping again changes
                    // the flag that is sent.
                    if (yesRadiooerderprocess.element!!.isChecked) {
                        // The lead id is the first argument and the only one not taken from a
                        // dialog view or the listener's context. Every other string comes from the
                        // Ref holders or is a fixed literal, and context sits between the stage
                        // and the sub stage.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "Yes"
                        )
                    } else if (noRadiooerderprocess.element!!.isChecked) {
                        // This is the same call as the Yes branch of slot 4 except for the flag.
                        // There are 36 updateStageSpinner call sites in onClick, six per slot, and
                        // each is written out separately. A change to the argument list has to be
                        // made in every one of them.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "No"
                        )
                    } else {
                        // Neither radio button is checked on the hidden sub stage path. The dates
                        // and amounts are sent as raw trimmed text. Nothing here checks that an
                        // amount is a number or that a date has any format; the slot test only
                        // separates blank from non-blank.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            ""
                        )
                    }
                } else if (subStagestageSpinner.element!!.selectedItemPosition == 0) {
                    // No cancel and no update on this path. The filled slot 4 is not remembered,
                    // so the next tap tests the slots again starting from slot 1.
                    context.toast("Please Select Sub Stage")
                } else if (yesRadiooerderprocess.element!!.isChecked) {
                    // The sub stage is shown and Yes is checked. Date 4 and amount 4, tested
                    // above, are read again for the call. Both reads happen in the same tap, so
                    // they give the same values.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "Yes"
                    )
                } else {
                    // For example, the sub stage is at position 2 and No is checked. This else
                    // does not look at the No button, so the result is the same "No" call as when
                    // neither button is checked.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "No"
                    )
                }
            } else {
                // Reached for slot 4 with the stage spinner still at position 0. The sub stage
                // spinner and the radio buttons are not read on this path, so this is the only
                // message shown even when the sub stage is also unset.
                context.toast("Please Select Stage")
            }
        } else if (dateTxt5.element!!.text.toString().trim() != "" &&
            amountTxt5.element!!.text.toString().trim() != ""
        ) {
            // Slot 5 runs, for example, when slots 1 to 4 each have an amount but no date, and
            // date 5 and amount 5 are both filled. Each earlier test stops at its blank date, so
            // amounts 1 to 4 are not read during the slot tests, yet they are still sent in the
            // call below.
            if (stageSpinner.element!!.selectedItemPosition != 0) {
                // The cancel comes before the update call, so the dialog is already closed when
                // updateStageSpinner starts. This listener has no path that reopens it.
                if (subStagestageSpinner.element!!.visibility == View.GONE || subStagestageSpinner.element!!.selectedItemPosition != 0) dialog.cancel()
                // For slot 5, the three hidden sub stage calls below differ only in their last
                // argument, so the radio buttons alone choose among them.
                if (subStagestageSpinner.element!!.visibility == View.GONE) {
                    // For example, both buttons start unchecked and the user checks Yes before
                    // tapping; this branch sends "Yes". If the user had checked No instead, the
                    // next test would match and send "No".
                    if (yesRadiooerderprocess.element!!.isChecked) {
                        // The stage argument is computed from selectedItem when the call is made.
                        // The stage check above has already ruled out position 0.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "Yes"
                        )
                    } else if (noRadiooerderprocess.element!!.isChecked) {
                        // For example: sub stage GONE, stage at position 1, Yes unchecked, No
                        // checked and slot 5 complete. The call sends "" for the sub stage and
                        // "No" as the flag.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "No"
                        )
                    } else {
                        // With the same inputs but No also unchecked, the flag is "". The sub
                        // stage argument is "" as well, so two string arguments are empty even
                        // before any blank date or amount is counted.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            ""
                        )
                    }
                } else if (subStagestageSpinner.element!!.selectedItemPosition == 0) {
                    // Slot 5 with the sub stage shown at position 0. On the shown path both
                    // spinners must be set before any slot branch sends, and completing a
                    // different slot does not get past this prompt.
                    context.toast("Please Select Sub Stage")
                } else if (yesRadiooerderprocess.element!!.isChecked) {
                    // The sub stage is shown and Yes is checked for slot 5. The sub stage argument
                    // comes from the selected item here, never from the literal "" used on the
                    // hidden path.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "Yes"
                    )
                } else {
                    // With the sub stage shown, the No button's state makes no difference. Only
                    // whether Yes is checked matters, and when it is not, "No" is sent, as here.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "No"
                    )
                }
            } else {
                // The stage is at position 0 for slot 5. The toast is the only effect: neither the
                // dialog nor the fields are touched, so the complete slot 5 pair is still there on
                // the next tap.
                context.toast("Please Select Stage")
            }
        } else if (dateTxt6.element!!.text.toString().trim() != "" &&
            amountTxt6.element!!.text.toString().trim() != ""
        ) {
            // Slot 6 is the last slot tested. It runs only when slots 1 to 5 all lack a complete
            // pair, for example when only date 6 and amount 6 are filled. If slot 6 also fails,
            // control goes to the final else and only the fill prompt is shown.
            if (stageSpinner.element!!.selectedItemPosition != 0) {
                // The cancel rules are the same for slot 6 as for every earlier slot. Which slot
                // matched has no effect on whether the dialog closes.
                if (subStagestageSpinner.element!!.visibility == View.GONE || subStagestageSpinner.element!!.selectedItemPosition != 0) dialog.cancel()
                // From here the slot 6 branch matches the others. The hidden path sends "" for the
                // sub stage and takes the flag from both buttons, while the shown path requires a
                // sub stage choice.
                if (subStagestageSpinner.element!!.visibility == View.GONE) {
                    // For example: only slot 6 filled, stage at position 4, sub stage GONE, Yes
                    // checked. The call sends dates 1 to 5 and amounts 1 to 5 as "", date 6 and
                    // amount 6 as typed, and "Yes" as the flag.
                    if (yesRadiooerderprocess.element!!.isChecked) {
                        // In the example above, ten of the twelve date and amount arguments are
                        // empty. The listener allows this, because its only requirement is one
                        // complete pair.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "Yes"
                        )
                    } else if (noRadiooerderprocess.element!!.isChecked) {
                        // No is checked, Yes is unchecked, the sub stage is hidden and slot 6 is
                        // complete, so the flag is "No" and the sub stage argument is "".
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            "No"
                        )
                    } else {
                        // This is the sixth and last of the hidden-path branches that send the
                        // empty flag. All six are reached only when both radio buttons are
                        // unchecked.
                        outer.holder.updateStageSpinner(
                            outer.modelLeadList.id,
                            stageSpinner.element!!.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element!!.text.toString().trim(),
                            dateTxt2.element!!.text.toString().trim(),
                            dateTxt3.element!!.text.toString().trim(),
                            dateTxt4.element!!.text.toString().trim(),
                            dateTxt5.element!!.text.toString().trim(),
                            dateTxt6.element!!.text.toString().trim(),
                            amountTxt1.element!!.text.toString().trim(),
                            amountTxt2.element!!.text.toString().trim(),
                            amountTxt3.element!!.text.toString().trim(),
                            amountTxt4.element!!.text.toString().trim(),
                            amountTxt5.element!!.text.toString().trim(),
                            amountTxt6.element!!.text.toString().trim(),
                            orderprice.element!!.text.toString().trim(),
                            ""
                        )
                    }
                } else if (subStagestageSpinner.element!!.selectedItemPosition == 0) {
                    // For example: only slot 6 filled, stage chosen, sub stage VISIBLE at position
                    // 0. The cancel was skipped, so after this toast the dialog still shows the
                    // slot 6 entries.
                    context.toast("Please Select Sub Stage")
                } else if (yesRadiooerderprocess.element!!.isChecked) {
                    // The sub stage is shown and set, Yes is checked and slot 6 is complete. The
                    // call carries the stage text, the sub stage text, the thirteen trimmed date,
                    // amount and order price values, and "Yes".
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "Yes"
                    )
                } else {
                    // This is the last update call in onClick. It sends "No" whenever the sub
                    // stage is shown and set but Yes is unchecked, the same outcome as in slots 1
                    // to 5.
                    outer.holder.updateStageSpinner(
                        outer.modelLeadList.id,
                        stageSpinner.element!!.selectedItem.toString(),
                        context,
                        subStagestageSpinner.element!!.selectedItem.toString(),
                        dateTxt1.element!!.text.toString().trim(),
                        dateTxt2.element!!.text.toString().trim(),
                        dateTxt3.element!!.text.toString().trim(),
                        dateTxt4.element!!.text.toString().trim(),
                        dateTxt5.element!!.text.toString().trim(),
                        dateTxt6.element!!.text.toString().trim(),
                        amountTxt1.element!!.text.toString().trim(),
                        amountTxt2.element!!.text.toString().trim(),
                        amountTxt3.element!!.text.toString().trim(),
                        amountTxt4.element!!.text.toString().trim(),
                        amountTxt5.element!!.text.toString().trim(),
                        amountTxt6.element!!.text.toString().trim(),
                        orderprice.element!!.text.toString().trim(),
                        "No"
                    )
                }
            } else {
                // Slot 6 is complete but the stage is at position 0. onClick ends after this
                // toast. The final else belongs to the slot chain, so its fill prompt is not shown
                // as well.
                context.toast("Please Select Stage")
            }
        } else {
            // Reached only when none of the six slots has both a trimmed date and a trimmed
            // amount, for example all dates filled but every amount blank. Nothing is sent and the
            // dialog is not cancelled. This uses Toast.makeText directly rather than the toast
            // extension used in the other branches, with a short duration.
            Toast.makeText(
                context,
                "Please fill both amount and date ",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
