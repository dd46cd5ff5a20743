/*
 * Handles the save press in a stage update dialog. It checks that at least one of six date and
 * amount rows is complete, that a stage is chosen and, when the sub stage spinner is not GONE,
 * that a sub stage is chosen; only then does it cancel the dialog and pass every field to
 * outer.viewHolder.updateStageSpinner. Views are reached through Ref.ObjectRef holders given to
 * the constructor, so each press reads the current text and selections rather than values fixed
 * when the listener was built. Control runs the row test, then the stage test, then the sub stage
 * test, and a failed test shows a toast and ends the press with the dialog still open. The
 * order-process flag comes from two radio buttons and goes as "Yes", "No" or an empty string,
 * depending on whether the sub stage spinner is GONE.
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
 * Click handler for the stage update dialog. Every view is held in a Ref.ObjectRef and read
 * through element when the click happens, so the handler uses whatever view the reference holds at
 * that moment. The two radio buttons give the Yes/No order-process flag, and neither has to be
 * checked.
 */
internal class SaveStageClick(private val outer: StageUpdateClickListener,
                               private val dateTxt1 : Ref.ObjectRef<TextView>,
                               private val amountTxt1 : Ref.ObjectRef<EditText>,
                               private val stageSpinner : Ref.ObjectRef<Spinner>,
                               private val dialog : Dialog,
                               private val subStagestageSpinner : Ref.ObjectRef<Spinner>,
                               private val yesRadiooerderprocess : Ref.ObjectRef<RadioButton>,
                               private val context: Context,
                               private val dateTxt2 : Ref.ObjectRef<TextView>,
                               private val dateTxt3 : Ref.ObjectRef<TextView>,
                               private val dateTxt4 : Ref.ObjectRef<TextView>,
                               private val dateTxt5 : Ref.ObjectRef<TextView>,
                               private val dateTxt6 : Ref.ObjectRef<TextView>,
                               private val amountTxt2 : Ref.ObjectRef<EditText>,
                               private val amountTxt3 : Ref.ObjectRef<EditText>,
                               private val amountTxt4 : Ref.ObjectRef<EditText>,
                               private val amountTxt5 : Ref.ObjectRef<EditText>,
                               private val amountTxt6 : Ref.ObjectRef<EditText>,
                               private val orderprice : Ref.ObjectRef<EditText>,
                               private val noRadiooerderprocess : Ref.ObjectRef<RadioButton>) : View.OnClickListener{
    // Rows are tried from 1 to 6, and a row counts only when both its trimmed date and trimmed
    // amount are non-empty. Whitespace-only text counts as empty. All six branches then run the
    // same stage, sub stage and radio checks and pass identical arguments, so a change to one
    // branch has to be made in all six to keep them the same.
    override fun onClick(view: View?) {
        // The first row with both a date and an amount filled in lets the stage update go ahead
        if(dateTxt1.element.text.toString().trim() != "" && amountTxt1.element.text.toString().trim() != "" ){
            // Position 0 counts as no stage chosen. The dialog stays open so the user can pick a
            // stage and press again, and nothing is sent.
            if (stageSpinner.element.selectedItemPosition == 0) {
                // Anko's toast extension on the context shows this message. Nothing follows it on
                // this path, so onClick returns with the dialog open and updateStageSpinner is not
                // called. Only index 0 is refused: any other index passes, and its selectedItem
                // text is sent. Example: row 1 complete and stage at index 0 gives this message.
                // Moving the stage to index 1 and pressing again reaches the sub stage test, with
                // the row values read afresh.
                context.toast("Please Select Stage")
            } else{
                // The dialog is cancelled unless the sub stage check below shows
                // "Please Select Sub Stage"; then the dialog stays open and no update call is
                // made.
                if (subStagestageSpinner.element.visibility == View.GONE || subStagestageSpinner.element.selectedItemPosition != 0) dialog.cancel()
                // Only GONE means no sub stage, and then the sub stage goes as an empty string. A
                // spinner that is VISIBLE or INVISIBLE both need a selection past position 0.
                if (subStagestageSpinner.element.visibility == View.GONE) {

                    // Yes is tested before No, so if both were checked the flag would be "Yes".
                    if (yesRadiooerderprocess.element.isChecked) {
                        // Arguments run as lead id, stage, context, sub stage, the six dates in
                        // row order, the six amounts in row order, the order price, then the
                        // order-process flag. All six rows are sent whichever row passed the check
                        // above, including rows with only a date or only an amount. Each value is
                        // trimmed, so " 1200 " goes as "1200".
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "Yes")
                    } else if (noRadiooerderprocess.element.isChecked) {
                        // Same arguments as the Yes call above; only the final flag differs.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "No")
                    } else{
                        // With neither order-process button checked, the rows and the order price
                        // go as entered, with "" as the flag.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "")
                    }

                } else {
                    // Position 0 counts as no sub stage chosen. Nothing is sent here, and the
                    // dialog stays open.
                    if (subStagestageSpinner.element.selectedItemPosition == 0) {
                        // Reached when the sub stage spinner is VISIBLE or INVISIBLE and still at
                        // index 0. This is exactly the case the earlier cancel condition leaves
                        // out: a spinner that is not GONE and sits at position 0 makes both sides
                        // of its or false, so the dialog was not cancelled and stays up for
                        // another press. Stage, rows and radio buttons keep their state, since
                        // nothing in this handler resets them.
                        context.toast("Please Select Sub Stage")
                    } else {
                        // Unlike the path without a sub stage, there is no separate test for No
                        // here.
                        if (yesRadiooerderprocess.element.isChecked) {
                            // The sub stage goes as the selected item's text in place of the empty
                            // string used when the spinner is GONE. All other arguments match the
                            // call without a sub stage.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "Yes")
                        } else {
                            // This runs for any state other than Yes checked, including neither
                            // button checked. So when a sub stage is in use, the flag is always
                            // "Yes" or "No" and the filled fields are always sent, unlike the path
                            // without a sub stage.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "No")
                        }
                    }
                }

            }
        }else if(dateTxt2.element.text.toString().trim() != "" && amountTxt2.element.text.toString().trim() != "" ){
            // Reached only when row 1 lacks a date or an amount. The checks and arguments match
            // the row 1 branch exactly, and the matched row changes nothing that is sent.
            if (stageSpinner.element.selectedItemPosition == 0) {
                // Example for this branch: row 1 has a date but a blank amount, row 2 has both,
                // and the stage spinner is at index 0, which gives this message. The message, the
                // check order and every argument would be the same if row 1 had matched. The
                // matched row only decides whether the handler gets past the row test.
                context.toast("Please Select Stage")
            } else{
                // As in row 1, the dialog stays open if the sub stage check below then stops
                // the update.
                if (subStagestageSpinner.element.visibility == View.GONE || subStagestageSpinner.element.selectedItemPosition != 0) dialog.cancel()
                // Only GONE skips the sub stage check, as in row 1.
                if (subStagestageSpinner.element.visibility == View.GONE) {

                    // isChecked is read on the RadioButton the Ref holds at the moment of the
                    // press. Switching between Yes and No between two presses therefore changes
                    // the flag sent on the later press without making a new listener.
                    if (yesRadiooerderprocess.element.isChecked) {
                        // Example: row 1 has a date and a blank amount, and row 2 has a date and
                        // "700". This branch is taken, yet the call still sends row 1's date with
                        // an empty first amount, then row 2's date and "700", each in its own
                        // slot. Half-filled rows go through as they stand; nothing here drops or
                        // merges them.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "Yes")
                    } else if (noRadiooerderprocess.element.isChecked) {
                        // Taken only when Yes is unchecked and No is checked. Each argument is
                        // read from its view again for this call rather than shared with the Yes
                        // call. The handler makes at most one updateStageSpinner call per press,
                        // because all thirty calls across the six rows sit on paths that exclude
                        // each other.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "No")
                    } else{
                        // As in row 1: the rows and the order price, with "" as the flag.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "")
                    }

                } else {
                    // Position 0 counts as no sub stage chosen. The dialog stays open.
                    if (subStagestageSpinner.element.selectedItemPosition == 0) {
                        // Row 2 copy of the sub stage refusal. Because the row test comes first, a
                        // user who leaves every row incomplete sees only the fill message. They
                        // learn of the missing sub stage only after completing a row and pressing
                        // again.
                        context.toast("Please Select Sub Stage")
                    } else {
                        // Only Yes is tested on the sub stage path, so the No radio button's state
                        // is never read here. No checked and neither checked both reach the "No"
                        // call.
                        if (yesRadiooerderprocess.element.isChecked) {
                            // The sub stage goes as selectedItem.toString(), the text of the
                            // adapter item rather than its index. Example: a sub stage at index 2
                            // whose item prints as "B" is sent as "B". With the spinner GONE, the
                            // same selection would send "" whatever index the spinner held.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "Yes")
                        } else {
                            // Also runs when neither radio button is checked, sending "No" with
                            // every field filled in.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "No")
                        }
                    }
                }

            }
        }else if(dateTxt3.element.text.toString().trim() != "" && amountTxt3.element.text.toString().trim() != "" ){
            // Reached only when rows 1 and 2 each lack a date or an amount. Same checks and
            // arguments as row 1.
            if (stageSpinner.element.selectedItemPosition == 0) {
                // Because the stage test sits inside each row branch, there are six copies of it.
                // With rows 1 and 2 incomplete and row 3 complete, this copy is the one that runs.
                // Changing the refusal text or the index test means changing every copy.
                context.toast("Please Select Stage")
            } else{
                // The dialog closes only if the sub stage check passes, as in the earlier rows.
                if (subStagestageSpinner.element.visibility == View.GONE || subStagestageSpinner.element.selectedItemPosition != 0) dialog.cancel()
                // visibility is compared only with View.GONE. A sub stage spinner set to INVISIBLE
                // therefore takes the else path and must be past index 0 even though the user
                // cannot see it, and its selected text is sent as the sub stage.
                if (subStagestageSpinner.element.visibility == View.GONE) {

                    // With Yes and No both unchecked, the flag becomes the empty string on this
                    // GONE path. This is the only kind of path where "" can be sent as the flag.
                    if (yesRadiooerderprocess.element.isChecked) {
                        // Dates and amounts go as text with no format or number check; the only
                        // test on them anywhere in onClick is emptiness after trim. Example: an
                        // amount of "12a" with a date beside it passes the row test and is sent as
                        // "12a". "1 200" keeps its inner space, because trim only strips the ends.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "Yes")
                    } else if (noRadiooerderprocess.element.isChecked) {
                        // The order price field is never tested, so an empty order price goes as
                        // "" in this call and in every other one. A complete row, a stage and,
                        // when shown, a sub stage are the only things the handler insists on.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "No")
                    } else          {
                        // As in row 1: the rows and the order price, with "" as the flag.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "")
                    }

                } else {
                    // A sub stage at position 0 stops the update and the dialog stays
                    // open.
                    if (subStagestageSpinner.element.selectedItemPosition == 0) {
                        // Row 3 copy of the sub stage refusal. The dialog is still open because
                        // the cancel condition above was false for a spinner that is not GONE and
                        // sits at index 0.
                        context.toast("Please Select Sub Stage")
                    } else {
                        // The same flag rule holds as on the other sub stage paths: Yes gives
                        // "Yes" and every other state gives "No". An empty flag cannot be sent
                        // once a sub stage is shown.
                        if (yesRadiooerderprocess.element.isChecked) {
                            // dialog.cancel() has already been called when this line is reached.
                            // The views read below are the same objects the dialog showed, so
                            // their text is still what the user entered when the arguments are
                            // built.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "Yes")
                        } else {
                            // Covers both No checked and neither checked.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "No")
                        }
                    }
                }

            }
        }else if(dateTxt4.element.text.toString().trim() != "" && amountTxt4.element.text.toString().trim() != "" ){
            // Reached only when rows 1 to 3 each lack a date or an amount. Same checks and
            // arguments as row 1.
            if (stageSpinner.element.selectedItemPosition == 0) {
                // Row 4 copy of the stage refusal. Example: rows 1 to 3 each have only a date, row
                // 4 has a date and an amount, and the stage is at index 0. This message shows, and
                // nothing is cancelled or sent.
                context.toast("Please Select Stage")
            } else{
                // The dialog closes here only if the sub stage check below passes.
                if (subStagestageSpinner.element.visibility == View.GONE || subStagestageSpinner.element.selectedItemPosition != 0) dialog.cancel()
                // The same GONE test appears in the cancel line above, so the two must agree. GONE
                // both cancels the dialog and sends "" as the sub stage, while any other
                // visibility needs an index past 0 for both the cancel and the send.
                if (subStagestageSpinner.element.visibility == View.GONE) {

                    // Three different flag values can leave this GONE branch: "Yes", "No" and "".
                    // Which one goes depends only on the two radio buttons at the moment of the
                    // press.
                    if (yesRadiooerderprocess.element.isChecked) {
                        // outer.modelLeadList.id is read at the moment of the call rather than
                        // stored when the listener was made. The id sent is whatever outer holds
                        // when save is pressed.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "Yes")
                    } else if (noRadiooerderprocess.element.isChecked) {
                        // Of the eighteen arguments, sixteen are strings. Swapping two dates, or a
                        // date and an amount, in any of these calls would still compile and would
                        // go unnoticed in this handler.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "No")
                    } else  {
                        // As in row 1: the rows and the order price, with "" as the flag.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "")
                    }

                } else {
                    // Position 0 counts as no sub stage chosen. Nothing is sent.
                    if (subStagestageSpinner.element.selectedItemPosition == 0) {
                        // Row 4 copy of the sub stage refusal. Nothing is cancelled and
                        // updateStageSpinner is not called.
                        context.toast("Please Select Sub Stage")
                    } else {
                        // Only the Yes button decides this branch; the No button's isChecked is
                        // not read anywhere on the sub stage path.
                        if (yesRadiooerderprocess.element.isChecked) {
                            // Each view's text is read afresh here, including the row that passed
                            // the test. With all six rows complete, row 1 decides the branch and
                            // all six rows are still sent, so which row matched never changes the
                            // call.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "Yes")
                        } else {
                            // Covers both No checked and neither checked.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "No")
                        }
                    }
                }

            }
        }else if(dateTxt5.element.text.toString().trim() != "" && amountTxt5.element.text.toString().trim() != "" ){
            // Reached only when rows 1 to 4 each lack a date or an amount. Same checks and
            // arguments as row 1.
            if (stageSpinner.element.selectedItemPosition == 0) {
                // Row 5 copy of the stage refusal. Stage is tested before sub stage, so with both
                // spinners at index 0 only this message shows. The sub stage message appears on a
                // later press, once a stage is chosen.
                context.toast("Please Select Stage")
            } else{
                // The dialog closes only if the sub stage check passes, as in the earlier rows.
                if (subStagestageSpinner.element.visibility == View.GONE || subStagestageSpinner.element.selectedItemPosition != 0) dialog.cancel()
                // Example with a sub stage spinner that is VISIBLE at index 3: the cancel line
                // above ran, this test is false, and the else path sends the item at index 3 as
                // the sub stage.
                if (subStagestageSpinner.element.visibility == View.GONE) {

                    // Radio states are read only after the stage and sub stage tests pass. An
                    // unchecked pair never stops the update; it only changes the flag.
                    if (yesRadiooerderprocess.element.isChecked) {
                        // text.toString() copies the current content of each EditText or TextView
                        // into a string at call time. Later edits to the fields do not change what
                        // this call received.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "Yes")
                    } else if (noRadiooerderprocess.element.isChecked) {
                        // Reached with Yes unchecked and No checked. The fourth argument is ""
                        // because the sub stage spinner is GONE on this path, whatever index it
                        // still holds.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "No")
                    } else         {
                        // As in row 1: the rows and the order price, with "" as the flag.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "")
                    }

                } else {
                    // Position 0 counts as no sub stage chosen. Nothing is sent.
                    if (subStagestageSpinner.element.selectedItemPosition == 0) {
                        // Row 5 copy of the sub stage refusal. The dialog stays open, and the
                        // stage chosen on this press stays selected for the next.
                        context.toast("Please Select Sub Stage")
                    } else {
                        // Example: a sub stage is chosen and both Yes and No are unchecked. The
                        // else call below runs and sends "No", even though the user picked
                        // neither.
                        if (yesRadiooerderprocess.element.isChecked) {
                            // Here both spinners supply text. The stage spinner's item text goes
                            // second and the sub stage spinner's item text goes fourth, each from
                            // toString() of the selected item rather than its index.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "Yes")
                        } else {
                            // Covers both No checked and neither checked.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "No")
                        }
                    }
                }

            }
        }else if(dateTxt6.element.text.toString().trim() != "" && amountTxt6.element.text.toString().trim() != "" ){
            // Last row tried, reached only when rows 1 to 5 each lack a date or an amount. Same
            // checks and arguments as row 1.
            if (stageSpinner.element.selectedItemPosition == 0) {
                // Row 6 is the last row tried, so this stage refusal is reachable only when row 6
                // is the first complete row. Example: rows 1 to 5 empty, row 6 complete and stage
                // at index 0 gives this message.
                context.toast("Please Select Stage")
            } else{
                // The dialog closes only if the sub stage check passes, as in the earlier rows.
                if (subStagestageSpinner.element.visibility == View.GONE || subStagestageSpinner.element.selectedItemPosition != 0) dialog.cancel()
                // Row 6 example with the spinner GONE: rows 1 to 5 still go in their slots, all as
                // "" if they are empty, ahead of row 6's date and amount.
                if (subStagestageSpinner.element.visibility == View.GONE) {

                    // Yes checked gives "Yes" in the call below, whatever the state of No.
                    if (yesRadiooerderprocess.element.isChecked) {
                        // The context argument is the one given to the constructor, the same one
                        // used for the toasts, passed on unchanged.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "Yes")
                    } else if (noRadiooerderprocess.element.isChecked) {
                        // This is the last copy of the GONE path "No" call. Changing
                        // updateStageSpinner's parameters means editing this call and the
                        // twenty-nine others in onClick.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "No")
                    } else         {
                        // As in row 1: the rows and the order price, with "" as the flag.
                        outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                            stageSpinner.element.selectedItem.toString(),
                            context,
                            "",
                            dateTxt1.element.text.toString().trim(),
                            dateTxt2.element.text.toString().trim(),
                            dateTxt3.element.text.toString().trim(),
                            dateTxt4.element.text.toString().trim(),
                            dateTxt5.element.text.toString().trim(),
                            dateTxt6.element.text.toString().trim(),
                            amountTxt1.element.text.toString().trim(),
                            amountTxt2.element.text.toString().trim(),
                            amountTxt3.element.text.toString().trim(),
                            amountTxt4.element.text.toString().trim(),
                            amountTxt5.element.text.toString().trim(),
                            amountTxt6.element.text.toString().trim(),
                            orderprice.element.text.toString().trim(),
                            "")
                    }

                } else {
                    // Position 0 counts as no sub stage chosen. Nothing is sent.
                    if (subStagestageSpinner.element.selectedItemPosition == 0) {
                        // Row 6 copy of the sub stage refusal. After it, the handler does nothing
                        // more on this press.
                        context.toast("Please Select Sub Stage")
                    } else {
                        // Yes is the only radio state that moves this sub stage path's flag away
                        // from "No".
                        if (yesRadiooerderprocess.element.isChecked) {
                            // Last copy of the sub stage "Yes" call. Like every call, it sends all
                            // six rows, so row 6 being the matched row does not leave rows 1 to 5
                            // out.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "Yes")
                        } else {
                            // Covers both No checked and neither checked.
                            outer.viewHolder.updateStageSpinner(outer.modelLeadList.id,
                                stageSpinner.element.selectedItem.toString(),
                                context,
                                subStagestageSpinner.element.selectedItem.toString(),
                                dateTxt1.element.text.toString().trim(),
                                dateTxt2.element.text.toString().trim(),
                                dateTxt3.element.text.toString().trim(),
                                dateTxt4.element.text.toString().trim(),
                                dateTxt5.element.text.toString().trim(),
                                dateTxt6.element.text.toString().trim(),
                                amountTxt1.element.text.toString().trim(),
                                amountTxt2.element.text.toString().trim(),
                                amountTxt3.element.text.toString().trim(),
                                amountTxt4.element.text.toString().trim(),
                                amountTxt5.element.text.toString().trim(),
                                amountTxt6.element.text.toString().trim(),
                                orderprice.element.text.toString().trim(),
                                "No")
                        }
                    }
                }

            }
        }else{
            // Reached only when no row has both a trimmed date and a trimmed amount. The dialog
            // stays open and no stage or sub stage check runs, so a missing stage is not reported
            // until a row is complete.
            Toast.makeText(context, "Please fill both amount and date ", Toast.LENGTH_SHORT).show()
        }

    }
}
