/*
 * Checks a renewal-stage dialog when it is clicked and passes its contents to the outer listener's
 * view holder. onClick scans six date/amount rows in order; if no row has both fields non-blank
 * after trimming, it only shows a toast. Otherwise it requires a stage at a spinner position other
 * than 0 and, unless the sub-stage spinner is GONE, a sub-stage at a position other than 0 as
 * well, showing a toast and leaving the dialog open when either is missing. On success it cancels
 * the dialog and calls updateStageSpinner once with the model id, the stage, the sub-stage or "",
 * all six dates, all six amounts, the order price and a "Yes", "No" or "" flag taken from the two
 * radio buttons. Every value is read from the views at click time, and the class keeps no state of
 * its own.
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
import org.jetbrains.anko.toast

/**
 * Holds references to the dialog's widgets rather than to their values, so each click sees
 * whatever the user has typed or selected by then. The dateTxt and amountTxt fields pair up by
 * their number into rows 1 to 6, and the row checks depend on that pairing. Swapping two
 * constructor arguments would silently change which date is tested with which amount. outer
 * supplies the view holder and the model id used in every update call.
 */
class RenewalStageClickListener(
        private val outer: StageDialogClickListener,
        private val dateTxt1: TextView,
        private val amountTxt1: EditText,
        private val stageSpinner: Spinner,
        private val dialog: Dialog,
        private val subStageSpinner: Spinner,
        private val yesRadio: RadioButton,
        private val context: Context,
        private val dateTxt2: TextView,
        private val dateTxt3: TextView,
        private val dateTxt4: TextView,
        private val dateTxt5: TextView,
        private val dateTxt6: TextView,
        private val amountTxt2: EditText,
        private val amountTxt3: EditText,
        private val amountTxt4: EditText,
        private val amountTxt5: EditText,
        private val amountTxt6: EditText,
        private val orderPrice: EditText,
        private val noRadio: RadioButton) : View.OnClickListener {

    /**
     * Checks run in a fixed order: rows first, then stage, then sub-stage. With every row blank
     * and no stage chosen, only the fill-both message appears. A row passes only when its own date
     * and amount are both present, so a date in row 1 and an amount in row 2 match no branch and
     * reach the final else. Trimming means a field holding only spaces counts as empty. The view
     * argument is never read.
     */
    override fun onClick(view: View) {

        // The first row with both a date and an amount allows the update; all rows are sent.
        if (dateTxt1.text.toString().trim() != "" && amountTxt1.text.toString().trim() != "") {

            // Position 0 of the stage spinner counts as no choice and leads to the stage toast at
            // the end of this branch. Any other position passes, and the selected item's text
            // becomes the second argument of the update call.
            if (stageSpinner.selectedItemPosition != 0) {
                // The dialog is cancelled once a stage and any required sub-stage are chosen. The
                // incomplete-row, no-stage and no-sub-stage paths leave it showing.
                if (subStageSpinner.visibility == View.GONE || subStageSpinner.selectedItemPosition != 0) dialog.cancel()

                // GONE is the only visibility that lifts the sub-stage requirement. A sub-stage
                // spinner that is INVISIBLE is still treated as shown and must have a selection
                // other than position 0. In this branch "" goes in the sub-stage slot.
                if (subStageSpinner.visibility == View.GONE) {
                    // The yes radio is tested first, so if both radios were checked at once, "Yes"
                    // would be sent.
                    if (yesRadio.isChecked) {
                        // Arguments are positional: id, stage text, context, sub-stage (empty
                        // here), dates 1 to 6, amounts 1 to 6, order price, flag. The dates and
                        // amounts are all Strings, so moving one would compile and send a date
                        // where an amount is expected. Blank rows go as "" rather than being left
                        // out.
                        outer.viewHolder.updateStageSpinner(
                                outer.modelRenewalList.id,
                                stageSpinner.selectedItem.toString(),
                                context,
                                "",
                                dateTxt1.text.toString().trim(),
                                dateTxt2.text.toString().trim(),
                                dateTxt3.text.toString().trim(),
                                dateTxt4.text.toString().trim(),
                                dateTxt5.text.toString().trim(),
                                dateTxt6.text.toString().trim(),
                                amountTxt1.text.toString().trim(),
                                amountTxt2.text.toString().trim(),
                                amountTxt3.text.toString().trim(),
                                amountTxt4.text.toString().trim(),
                                amountTxt5.text.toString().trim(),
                                amountTxt6.text.toString().trim(),
                                orderPrice.text.toString().trim(), "Yes")
                    } else {

                        // Neither radio is checked. The rows and the order price go as entered,
                        // with "" as the flag.
                        if (!noRadio.isChecked) {
                            // Apart from the flag, this call matches the "Yes" call above. The
                            // method holds thirty such calls, five in each of the six row
                            // branches, so any change to the argument list has to be made in every
                            // one of them.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "")
                        } else {
                            // Reached when the no radio is checked and the yes radio is not, which
                            // gives the flag "No". The order price is trimmed but not parsed, so
                            // non-numeric text in that field is passed through unchanged.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "No")
                        }


                    }
                } else {
                    // Sub-stage position 0 fails this test and also failed the cancel test above,
                    // so the user gets the sub-stage toast while the dialog stays open for another
                    // attempt.
                    if (subStageSpinner.selectedItemPosition != 0) {
                        // As in the GONE branch, every call sends the full rows.
                        if (yesRadio.isChecked) {

                            // The sub-stage's selected item text fills the fourth slot in place of
                            // "", and the flag is "Yes".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "Yes")

                        } else {

                            // This branch has no third case: whenever the yes radio is unchecked
                            // the flag is "No", even if the no radio is unchecked too. Example:
                            // with neither radio checked, a GONE sub-stage sends "", while a
                            // visible, chosen sub-stage sends "No".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(),
                                    "No")
                        }

                    } else {
                        // Shown through Anko's toast extension on Context. Nothing is sent and the
                        // dialog stays open, so every typed value is still there when the user
                        // picks a sub-stage and clicks again.
                        context.toast("Please Select Sub Stage")

                    }
                }


            } else {
                // Reached before any cancel or update call, so nothing has been sent and the
                // dialog keeps all entered values.
                context.toast("Please Select Stage")

            }

        } else if (dateTxt2.text.toString().trim() != "" && amountTxt2.text.toString().trim() != "") {

            // Row 2 branch, reached only when row 1 lacks its date or its amount. Example: row 1
            // with date "" and amount "500", and row 2 with both filled, lands here. The body
            // matches row 1's, so the payload depends on the fields alone, not on which row
            // matched.
            if (stageSpinner.selectedItemPosition != 0) {
                // The dialog is cancelled before updateStageSpinner runs, so it is already closing
                // when the update starts. Dialog.cancel also calls any OnCancelListener set on the
                // dialog before dismissing it.
                if (subStageSpinner.visibility == View.GONE || subStageSpinner.selectedItemPosition != 0) dialog.cancel()

                // Same split as in row 1: GONE sends "" as the sub-stage, and any other visibility
                // requires a chosen sub-stage.
                if (subStageSpinner.visibility == View.GONE) {
                    // A checked yes radio decides the flag before the no radio is looked at.
                    if (yesRadio.isChecked) {
                        // Sends every row, including row 1 even though this branch was chosen
                        // because row 1 was incomplete. Row 1's half-filled values go as typed,
                        // for example an amount "500" beside an empty date.
                        outer.viewHolder.updateStageSpinner(
                                outer.modelRenewalList.id,
                                stageSpinner.selectedItem.toString(),
                                context,
                                "",
                                dateTxt1.text.toString().trim(),
                                dateTxt2.text.toString().trim(),
                                dateTxt3.text.toString().trim(),
                                dateTxt4.text.toString().trim(),
                                dateTxt5.text.toString().trim(),
                                dateTxt6.text.toString().trim(),
                                amountTxt1.text.toString().trim(),
                                amountTxt2.text.toString().trim(),
                                amountTxt3.text.toString().trim(),
                                amountTxt4.text.toString().trim(),
                                amountTxt5.text.toString().trim(),
                                amountTxt6.text.toString().trim(),
                                orderPrice.text.toString().trim(), "Yes")
                    } else {

                        // Same as row 1: with neither radio checked, the flag goes as "".
                        if (!noRadio.isChecked) {
                            // Flag "" with a GONE sub-stage. The stage text still comes from the
                            // spinner's selected item, which the position test above has already
                            // required.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "")
                        } else {
                            // Flag "No" from the no radio. The argument order matches the row 1
                            // calls exactly.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "No")
                        }


                    }
                } else {
                    // Sub-stage position 0 ends in the toast below with the dialog still showing,
                    // because the cancel test above failed for the same reason.
                    if (subStageSpinner.selectedItemPosition != 0) {
                        // Visible sub-stage with a selection: only the yes radio is checked here,
                        // so the flag is "Yes" or "No" and never "".
                        if (yesRadio.isChecked) {

                            // The fourth argument is the sub-stage item's text and the flag is
                            // "Yes"; the other arguments match the GONE-branch calls.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "Yes")

                        } else {

                            // Sent whenever the yes radio is unchecked, whether or not the no
                            // radio is checked.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(),
                                    "No")
                        }

                    } else {
                        // No update is sent. The user keeps the row 2 values and needs only to
                        // choose a sub-stage.
                        context.toast("Please Select Sub Stage")

                    }
                }


            } else {
                // Stage unset: this toast wins over the sub-stage check, which is never reached.
                context.toast("Please Select Stage")

            }

        } else if (dateTxt3.text.toString().trim() != "" && amountTxt3.text.toString().trim() != "") {

            // Row 3 branch, reached only when rows 1 and 2 each lack a date or an amount. Example:
            // row 1 date only, row 2 amount only, row 3 both set.
            if (stageSpinner.selectedItemPosition != 0) {
                // Cancel test matching rows 1 and 2: a GONE sub-stage or a chosen sub-stage closes
                // the dialog before the update.
                if (subStageSpinner.visibility == View.GONE || subStageSpinner.selectedItemPosition != 0) dialog.cancel()

                // Sub-stage GONE: the sub-stage requirement is skipped and "" is sent in its
                // place.
                if (subStageSpinner.visibility == View.GONE) {
                    // "Yes" has priority over the no radio's state.
                    if (yesRadio.isChecked) {
                        // Rows 1 and 2 are sent as entered even though each of them is incomplete.
                        outer.viewHolder.updateStageSpinner(
                                outer.modelRenewalList.id,
                                stageSpinner.selectedItem.toString(),
                                context,
                                "",
                                dateTxt1.text.toString().trim(),
                                dateTxt2.text.toString().trim(),
                                dateTxt3.text.toString().trim(),
                                dateTxt4.text.toString().trim(),
                                dateTxt5.text.toString().trim(),
                                dateTxt6.text.toString().trim(),
                                amountTxt1.text.toString().trim(),
                                amountTxt2.text.toString().trim(),
                                amountTxt3.text.toString().trim(),
                                amountTxt4.text.toString().trim(),
                                amountTxt5.text.toString().trim(),
                                amountTxt6.text.toString().trim(),
                                orderPrice.text.toString().trim(), "Yes")
                    } else {

                        // Same as row 1: with neither radio checked, the flag goes as "".
                        if (!noRadio.isChecked) {
                            // Neither radio checked with a GONE sub-stage: the flag is "".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "")
                        } else {
                            // No radio checked: the flag is "No". All thirteen text values are
                            // trimmed before sending.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "No")
                        }


                    }
                } else {
                    // Visible sub-stage: position 0 is refused with the toast below, and any other
                    // position passes.
                    if (subStageSpinner.selectedItemPosition != 0) {
                        // Only two outcomes here, "Yes" when the yes radio is checked and "No"
                        // otherwise.
                        if (yesRadio.isChecked) {

                            // Sub-stage text plus "Yes". Both spinners' selected items are turned
                            // into strings for the call.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "Yes")

                        } else {

                            // "No" goes whether or not the no radio is checked.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(),
                                    "No")
                        }

                    } else {
                        // Nothing sent. Rows and radios keep their state for the next click.
                        context.toast("Please Select Sub Stage")

                    }
                }


            } else {
                // Stage unset: no cancel and no update, only this message.
                context.toast("Please Select Stage")

            }

        } else if (dateTxt4.text.toString().trim() != "" && amountTxt4.text.toString().trim() != "") {

            // Row 4 branch: reached when rows 1 to 3 each miss a date or an amount and row 4 has
            // both.
            if (stageSpinner.selectedItemPosition != 0) {
                // Closes the dialog only when the update below is certain to run: a GONE
                // sub-stage, or a visible one with a choice.
                if (subStageSpinner.visibility == View.GONE || subStageSpinner.selectedItemPosition != 0) dialog.cancel()

                // Sub-stage GONE: no sub-stage is needed, and "" takes its slot.
                if (subStageSpinner.visibility == View.GONE) {
                    // Checked yes radio gives "Yes" regardless of the no radio.
                    if (yesRadio.isChecked) {
                        // The same eighteen arguments as in every other branch; only the flag and
                        // the sub-stage slot vary across the thirty calls.
                        outer.viewHolder.updateStageSpinner(
                                outer.modelRenewalList.id,
                                stageSpinner.selectedItem.toString(),
                                context,
                                "",
                                dateTxt1.text.toString().trim(),
                                dateTxt2.text.toString().trim(),
                                dateTxt3.text.toString().trim(),
                                dateTxt4.text.toString().trim(),
                                dateTxt5.text.toString().trim(),
                                dateTxt6.text.toString().trim(),
                                amountTxt1.text.toString().trim(),
                                amountTxt2.text.toString().trim(),
                                amountTxt3.text.toString().trim(),
                                amountTxt4.text.toString().trim(),
                                amountTxt5.text.toString().trim(),
                                amountTxt6.text.toString().trim(),
                                orderPrice.text.toString().trim(), "Yes")
                    } else {

                        // Same as row 1: with neither radio checked, the flag goes as "".
                        if (!noRadio.isChecked) {
                            // Flag "" when neither radio is checked and the sub-stage is GONE.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "")
                        } else {
                            // Flag "No": the no radio is checked and the yes radio is not.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "No")
                        }


                    }
                } else {
                    // A visible sub-stage must have a choice other than position 0 before anything
                    // is sent.
                    if (subStageSpinner.selectedItemPosition != 0) {
                        // The yes radio alone decides between "Yes" and "No" in this branch.
                        if (yesRadio.isChecked) {

                            // Sub-stage text and "Yes". The order price goes second to last, just
                            // before the flag.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "Yes")

                        } else {

                            // "No" for every state where the yes radio is unchecked.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(),
                                    "No")
                        }

                    } else {
                        // The dialog is still open, because the cancel test above failed on the
                        // same sub-stage position 0.
                        context.toast("Please Select Sub Stage")

                    }
                }


            } else {
                // Stage at position 0: this message is shown and nothing is sent.
                context.toast("Please Select Stage")

            }

        } else if (dateTxt5.text.toString().trim() != "" && amountTxt5.text.toString().trim() != "") {

            // Row 5 branch: rows 1 to 4 each lack a date or an amount and row 5 has both. Example:
            // only row 5 is filled in.
            if (stageSpinner.selectedItemPosition != 0) {
                // The same cancel condition as the update paths below, so the dialog is cancelled
                // exactly when one of them will run.
                if (subStageSpinner.visibility == View.GONE || subStageSpinner.selectedItemPosition != 0) dialog.cancel()

                // Only GONE skips the sub-stage; the sub-stage argument here is "".
                if (subStageSpinner.visibility == View.GONE) {
                    // A checked yes radio takes precedence.
                    if (yesRadio.isChecked) {
                        // Rows 1 to 4 go as they stand, which may mean empty strings or
                        // half-filled pairs.
                        outer.viewHolder.updateStageSpinner(
                                outer.modelRenewalList.id,
                                stageSpinner.selectedItem.toString(),
                                context,
                                "",
                                dateTxt1.text.toString().trim(),
                                dateTxt2.text.toString().trim(),
                                dateTxt3.text.toString().trim(),
                                dateTxt4.text.toString().trim(),
                                dateTxt5.text.toString().trim(),
                                dateTxt6.text.toString().trim(),
                                amountTxt1.text.toString().trim(),
                                amountTxt2.text.toString().trim(),
                                amountTxt3.text.toString().trim(),
                                amountTxt4.text.toString().trim(),
                                amountTxt5.text.toString().trim(),
                                amountTxt6.text.toString().trim(),
                                orderPrice.text.toString().trim(), "Yes")
                    } else {

                        // Same as row 1: with neither radio checked, the flag goes as "".
                        if (!noRadio.isChecked) {
                            // Neither radio checked with a GONE sub-stage: flag "".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "")
                        } else {
                            // No radio checked: flag "No".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "No")
                        }


                    }
                } else {
                    // Visible sub-stage: position 0 leads to the toast and not to an update.
                    if (subStageSpinner.selectedItemPosition != 0) {
                        // Two-way flag: "Yes" when the yes radio is checked, "No" in every other
                        // case.
                        if (yesRadio.isChecked) {

                            // Sub-stage item text and "Yes" are sent, with all six rows and the
                            // order price.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "Yes")

                        } else {

                            // Sent with "No" even when neither radio is checked, unlike the ""
                            // sent for that case when the sub-stage is GONE.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(),
                                    "No")
                        }

                    } else {
                        // No update is sent; the row 5 values stay in the dialog.
                        context.toast("Please Select Sub Stage")

                    }
                }


            } else {
                // Stage unset: only this toast is shown.
                context.toast("Please Select Stage")

            }

        } else if (dateTxt6.text.toString().trim() != "" && amountTxt6.text.toString().trim() != "") {

            // Row 6 is the last row checked. If it also lacks a date or an amount, control reaches
            // the final else and its fill-both message. Example: all six rows with only dates
            // lands there.
            if (stageSpinner.selectedItemPosition != 0) {
                // Cancels only when the sub-stage is GONE or has a choice, matching the update
                // paths that follow.
                if (subStageSpinner.visibility == View.GONE || subStageSpinner.selectedItemPosition != 0) dialog.cancel()

                // GONE sub-stage: "" is sent for it and no selection is needed.
                if (subStageSpinner.visibility == View.GONE) {
                    // The yes radio is tested first.
                    if (yesRadio.isChecked) {
                        // Rows 1 to 5 are sent even though none of them passed the row check.
                        outer.viewHolder.updateStageSpinner(
                                outer.modelRenewalList.id,
                                stageSpinner.selectedItem.toString(),
                                context,
                                "",
                                dateTxt1.text.toString().trim(),
                                dateTxt2.text.toString().trim(),
                                dateTxt3.text.toString().trim(),
                                dateTxt4.text.toString().trim(),
                                dateTxt5.text.toString().trim(),
                                dateTxt6.text.toString().trim(),
                                amountTxt1.text.toString().trim(),
                                amountTxt2.text.toString().trim(),
                                amountTxt3.text.toString().trim(),
                                amountTxt4.text.toString().trim(),
                                amountTxt5.text.toString().trim(),
                                amountTxt6.text.toString().trim(),
                                orderPrice.text.toString().trim(), "Yes")
                    } else {

                        // Same as row 1: with neither radio checked, the flag goes as "".
                        if (!noRadio.isChecked) {
                            // Neither radio checked and the sub-stage GONE: the flag is "".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "")
                        } else {
                            // No radio checked: the flag is "No".
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    "",
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "No")
                        }

                    }
                } else {
                    // Visible sub-stage at position 0 goes to the toast below and the dialog stays
                    // open.
                    if (subStageSpinner.selectedItemPosition != 0) {
                        // "Yes" or "No" only, decided by the yes radio.
                        if (yesRadio.isChecked) {

                            // Sub-stage text and "Yes", with every field trimmed.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(), "Yes")

                        } else {

                            // "No" whenever the yes radio is unchecked.
                            outer.viewHolder.updateStageSpinner(
                                    outer.modelRenewalList.id,
                                    stageSpinner.selectedItem.toString(),
                                    context,
                                    subStageSpinner.selectedItem.toString(),
                                    dateTxt1.text.toString().trim(),
                                    dateTxt2.text.toString().trim(),
                                    dateTxt3.text.toString().trim(),
                                    dateTxt4.text.toString().trim(),
                                    dateTxt5.text.toString().trim(),
                                    dateTxt6.text.toString().trim(),
                                    amountTxt1.text.toString().trim(),
                                    amountTxt2.text.toString().trim(),
                                    amountTxt3.text.toString().trim(),
                                    amountTxt4.text.toString().trim(),
                                    amountTxt5.text.toString().trim(),
                                    amountTxt6.text.toString().trim(),
                                    orderPrice.text.toString().trim(),
                                    "No")
                        }

                    } else {
                        // Nothing is sent; the user can choose a sub-stage and click again.
                        context.toast("Please Select Sub Stage")

                    }
                }


            } else {
                // Stage at position 0: this toast is shown and no update is sent.
                context.toast("Please Select Stage")

            }

        } else {
            // Reached when no row has both a date and an amount after trimming. The stage and
            // sub-stage are not checked on this path, and the dialog stays open. This message uses
            // Toast.makeText directly with LENGTH_SHORT rather than the Anko extension used
            // elsewhere.
            Toast.makeText(context, "Please fill both amount and date ", Toast.LENGTH_SHORT).show()
        }

    }

}
