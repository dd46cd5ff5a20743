/*
 * Checks a stage-update form when it is clicked and, if the checks pass, passes every form value
 * to owner.holder.updateStageSpinner in a single call. The six date and amount rows are tried in
 * order from one to six. The first row whose date and amount are both non-blank after trimming
 * picks a branch, and every branch then runs the same stage check, dialog cancel, sub-stage check
 * and radio test. Whichever row matches, the call carries all six trimmed dates, all six trimmed
 * amounts and the order price, so the row test only proves that at least one row is complete. A
 * failed check shows a toast and leaves the dialog open.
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
 * Holds references to the dialog's views, all passed in once through the constructor. It reads
 * their contents only inside onClick, so what gets sent is whatever the views hold at the moment
 * of the click.
 */
class SearchReportClickListener : View.OnClickListener {
   /**
    * Used both to show the validation toasts and as the context argument passed through to
    * updateStageSpinner.
    */
   private  val     context: Context
   /**
    * Position 0 is treated as "nothing chosen": onClick refuses to send while it is selected.
    * Otherwise the text of selectedItem is sent as the stage.
    */
   private  val     stageSpinner: Spinner
   /**
    * Cancelled only once the stage is chosen and the sub-stage spinner is either gone or off its
    * placeholder. Every toast path leaves it open.
    */
   private  val     dialog: Dialog
   /**
    * Date and amount views pair up by number: dateTxt1 goes with amountTxt1, and so on up to 6. A
    * row counts as complete only when both of its trimmed texts are non-empty, so text made only
    * of spaces counts as blank.
    */
   private  val     dateTxt1: TextView
   /**
    * Tested first, so a complete row one always takes the first branch, whatever the later rows
    * hold.
    */
   private  val     amountTxt1: EditText
   /**
    * Rows two to six are tested only when every earlier row is incomplete, but their text is sent
    * in every branch, whichever row matched.
    */
   private  val     dateTxt2: TextView
   private  val     dateTxt3: TextView
   private  val     dateTxt4: TextView
   private  val     dateTxt5: TextView
   private  val     dateTxt6: TextView
   /**
    * The amounts are EditText while the dates are TextView. All amounts are trimmed before
    * sending, and none is parsed or checked as a number here.
    */
   private  val     amountTxt2: EditText
   private  val     amountTxt3: EditText
   private  val     amountTxt4: EditText
   private  val     amountTxt5: EditText
   private  val     amountTxt6: EditText
   /**
    * Trimmed and sent in every call, even when it is empty. No branch tests it.
    */
   private  val     orderprice: EditText
   /**
    * Only View.GONE counts as hidden. VISIBLE and INVISIBLE both send onClick into the sub-stage
    * path, where position 0 blocks the send.
    */
   private  val     subStagestageSpinner: Spinner
   /**
    * Checked before the "No" button, so if both read as checked, the flag sent is "Yes".
    */
   private  val     yesRadiooerderprocess: RadioButton
   /**
    * Read only on the path where the sub-stage spinner is gone. The path with a sub-stage shown
    * never looks at it.
    */
   private  val     noRadiooerderprocess: RadioButton
   /**
    * Supplies the receiver of updateStageSpinner through holder and the record id through
    * modelLeadList.id. Both are read at click time, not at construction.
    */
   private  val owner: StageClick

    /**
     * The parameters are positional, and their order differs from the field order: context, the
     * later date and amount views, the order price and the "No" radio all come after the first
     * row, the dialog and the "Yes" radio. EditText extends TextView, so an EditText passed into a
     * date slot still compiles, and the types alone will not catch a swapped argument.
     */
    constructor(
        owner: StageClick,
        dateTxt1: TextView,
        amountTxt1: EditText,
        stageSpinner: Spinner,
        dialog: Dialog,
        subStagestageSpinner: Spinner,
        yesRadiooerderprocess: RadioButton,
        context: Context, dateTxt2: TextView, dateTxt3: TextView,
        dateTxt4: TextView, dateTxt5: TextView, dateTxt6: TextView,
        amountTxt2: EditText, amountTxt3: EditText, amountTxt4: EditText,
        amountTxt5: EditText, amountTxt6: EditText, orderprice: EditText,
        noRadiooerderprocess: RadioButton
    ) {
        // Every field is a val assigned exactly once here, so the listener reads the same view
        // objects for its whole life.
        this.owner = owner
        this.dateTxt1 = dateTxt1
        this.amountTxt1 = amountTxt1
        this.stageSpinner = stageSpinner
        this.dialog = dialog
        this.subStagestageSpinner = subStagestageSpinner
        this.yesRadiooerderprocess = yesRadiooerderprocess
        this.context = context
        this.dateTxt2 = dateTxt2
        this.dateTxt3 = dateTxt3
        this.dateTxt4 = dateTxt4
        this.dateTxt5 = dateTxt5
        this.dateTxt6 = dateTxt6
        this.amountTxt2 = amountTxt2
        this.amountTxt3 = amountTxt3
        this.amountTxt4 = amountTxt4
        this.amountTxt5 = amountTxt5
        this.amountTxt6 = amountTxt6
        this.orderprice = orderprice
        this.noRadiooerderprocess = noRadiooerderprocess
    }

    /**
     * The else-if chain checks rows one to six in order and stops at the first complete one. If
     * none is complete, the final else shows a toast and nothing more happens. Inside a matched
     * row, the stage placeholder check comes first, then the conditional cancel, then the choice
     * between the hidden and shown sub-stage paths. Each click makes at most one
     * updateStageSpinner call.
     */
    override fun onClick(view: View) {

        // The first row that has both a date and an amount lets the stage update go ahead.
        if (dateTxt1.text.toString().trim() != "" && amountTxt1.text.toString().trim()!= "") {
            // If stageSpinner is on position 0, the branch ends with "Please Select Stage": no
            // call is made and the dialog stays open.
            if (stageSpinner.selectedItemPosition != 0) {
                // Cancelling happens here, unless a shown sub-stage spinner is still on its
                // placeholder. The "Please Select Sub Stage" toast leaves the dialog open.
                if (subStagestageSpinner.visibility == View.GONE || subStagestageSpinner.selectedItemPosition != 0) dialog.cancel()
                // On this path the sub-stage argument is the empty string, and the radios choose
                // the last argument from "Yes", "No" and "".
                if (subStagestageSpinner.visibility == View.GONE) {
                    // Example: row one holds a date and "500", the stage is at position 2, the
                    // sub-stage spinner is gone and "Yes" is checked. The dialog is cancelled and
                    // one call goes out with "" as the sub-stage, "500" as the first amount and
                    // "Yes" as the flag.
                    if (yesRadiooerderprocess.isChecked) {
                        // Argument order: lead id, stage text, context, sub-stage text, dates one
                        // to six, amounts one to six, order price, flag. Every call in this method
                        // keeps that order.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim(),
                            orderprice.text.toString().trim()
                            , "Yes"

                        )

                    } else if (noRadiooerderprocess.isChecked) {
                        // Same arguments as the call above except the final flag, which here is
                        // "No".
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                            , "No"

                        )

                    } else {
                        // With neither radio checked and no sub-stage shown, the rows and order
                        // price go as entered, with "" as the flag.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim(),
                            orderprice.text.toString().trim()
                            , ""
                        )
                    }
                } else {
                    // A shown spinner on position 0 gets only the toast. The cancel above was
                    // skipped for this case, so the user can pick a sub-stage and click again.
                    if (subStagestageSpinner.selectedItemPosition == 0) {
                        // Uses the anko toast extension on Context. The case with no complete row,
                        // at the end of the method, builds a Toast directly instead.
                        context.toast("Please Select Sub Stage")
                    } else if (yesRadiooerderprocess.isChecked) {
                        // Sends the text of the selected sub-stage item where the hidden path
                        // sends "". The dates, amounts and order price follow as before.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(), context,
                            subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim(), "Yes"
                        )
                    } else {
                        // Reached whenever "Yes" is not checked, including when neither radio is
                        // checked. So with a sub-stage shown, an untouched radio pair is sent as
                        // "No". The hidden-sub-stage path instead sends "" as the flag in that case.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(), context,
                            subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                             , "No"
                        )
                    }
                }
            } else {
                // Reached when row one is complete but the stage is still on its placeholder. The
                // later rows are not tested, because the chain has already matched row one.
                context.toast("Please Select Stage")
            }
        }
          else if (dateTxt2.text.toString().trim() != "" && amountTxt2.text.toString().trim()!= "") {
            // Tested only when row one lacks a trimmed date or amount. Example: row one has a date
            // but a blank amount, and row two has both. This branch runs and still sends row one's
            // date, with an empty first amount.
            if (stageSpinner.selectedItemPosition != 0) {
                // Same cancel rule as the row-one branch.
                if (subStagestageSpinner.visibility == View.GONE || subStagestageSpinner.selectedItemPosition != 0) dialog.cancel()
                // The call below still starts with dateTxt1 and amountTxt1, not with the row-two
                // views, so matching row two changes nothing in the payload.
                if (subStagestageSpinner.visibility == View.GONE) {
                    if (yesRadiooerderprocess.isChecked) {
                        // The "Yes" flag depends only on the radio, not on which row matched.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                           , "Yes"

                        )

                    } else if (noRadiooerderprocess.isChecked) {
                        // Differs from the call above only in its flag, "No".
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                            , "No"

                        )

                    } else {
                        // As in the row-one branch: the rows and order price, with "" as the flag.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                           , ""
                        )
                    }
                } else {
                    // On the sub-stage path, position 0 blocks the send here just as it does on
                    // row one's path.
                    if (subStagestageSpinner.selectedItemPosition == 0) {
                        context.toast("Please Select Sub Stage")
                    } else if (yesRadiooerderprocess.isChecked) {
                        // Same call shape as row one's sub-stage "Yes" call: id, stage, context,
                        // sub-stage text, the six dates, the six amounts, the order price, "Yes".
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                           , "Yes"
                        )
                    } else {
                        // noRadiooerderprocess is never read on this path. The flag is settled by
                        // the "Yes" test alone.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                            , "No"
                        )
                    }
                }
            } else {
                // The stage is on its placeholder and row two is the first complete row. No row
                // after two is checked.
                context.toast("Please Select Stage")
            }
        }
         else if (dateTxt3.text.toString().trim() != "" && amountTxt3.text.toString().trim()!= "") {
            // Reached only when rows one and two are both incomplete, each missing a trimmed date,
            // a trimmed amount or both.
            if (stageSpinner.selectedItemPosition != 0) {
                // The cancel is requested before updateStageSpinner is called, so the texts passed
                // below are read from the views after dialog.cancel() has run.
                if (subStagestageSpinner.visibility == View.GONE || subStagestageSpinner.selectedItemPosition != 0) dialog.cancel()
                // Only GONE selects the path without a sub-stage. An INVISIBLE spinner still leads
                // to the sub-stage checks further down.
                if (subStagestageSpinner.visibility == View.GONE) {
                    // If both radios read as checked, this test wins and "Yes" is sent.
                    if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "Yes"

                        )

                    } else if (noRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "No"

                        )

                    } else {
                        // As in the row-one branch: the rows and order price, with "" as the flag.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , ""
                        )
                    }
                } else {
                    // Placeholder sub-stage: the toast runs, the dialog stays open and no call is
                    // made.
                    if (subStagestageSpinner.selectedItemPosition == 0) {
                        context.toast("Please Select Sub Stage")
                    } else if (yesRadiooerderprocess.isChecked) {
                        // The sub-stage text goes in the fourth argument, between context and the
                        // first date.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "Yes"
                        )
                    } else {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "No"
                        )
                    }
                }
            } else {
                // The stage is on its placeholder and row three is the first complete row. Rows
                // four to six are not examined.
                context.toast("Please Select Stage")
            }
        }
         else if (dateTxt4.text.toString().trim() != "" && amountTxt4.text.toString().trim()!= "") {
            // Example: rows one to three each hold only a date, and row four has a date and
            // "1200". This branch runs and sends "", "", "" and then "1200" as the first four
            // amounts, followed by whatever rows five and six hold.
            if (stageSpinner.selectedItemPosition != 0) {
                // The dialog closes on this click only when no sub-stage choice is still pending.
                if (subStagestageSpinner.visibility == View.GONE || subStagestageSpinner.selectedItemPosition != 0) dialog.cancel()
                // Hidden sub-stage path for row four. It passes "" for the sub-stage, exactly as
                // the earlier rows do.
                if (subStagestageSpinner.visibility == View.GONE) {
                    if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()  , "Yes"

                        )

                    } else if (noRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim(), "No"

                        )

                    } else {
                        // As in the row-one branch: the rows and order price, with "" as the flag.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()  , ""
                        )
                    }
                } else {
                    // The sub-stage spinner is shown but unchosen, so the toast runs and nothing
                    // is sent.
                    if (subStagestageSpinner.selectedItemPosition == 0) {
                        context.toast("Please Select Sub Stage")
                    } else if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "Yes"
                        )
                    } else {
                        // The flag is "No" for any radio state except "Yes" checked.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "No"
                        )
                    }
                }
            } else {
                // The stage is on its placeholder and row four is the first complete row. The
                // remaining rows are skipped.
                context.toast("Please Select Stage")
            }
        }
         else if (dateTxt5.text.toString().trim() != "" && amountTxt5.text.toString().trim()!= "") {
            // Row five is reached only after rows one to four have all failed the trimmed
            // date-and-amount test.
            if (stageSpinner.selectedItemPosition != 0) {
                // Same cancel test as the other rows. Passing it means the send below will also
                // happen.
                if (subStagestageSpinner.visibility == View.GONE || subStagestageSpinner.selectedItemPosition != 0) dialog.cancel()
                // Hidden sub-stage path for row five. Its three calls differ only in the flag.
                if (subStagestageSpinner.visibility == View.GONE) {
                    if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "Yes"

                        )

                    } else if (noRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim(), "No"

                        )

                    } else {
                        // As in the row-one branch: the rows and order price, with "" as the flag.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , ""
                        )
                    }
                } else {
                    // A pending sub-stage choice blocks the send and keeps the dialog open for
                    // another click.
                    if (subStagestageSpinner.selectedItemPosition == 0) {
                        context.toast("Please Select Sub Stage")
                    } else if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim(), "Yes"
                        )
                    } else {
                        // The sub-stage item's text is sent alongside the flag "No".
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                            , "No"
                        )
                    }
                }
            } else {
                // The stage is on its placeholder and row five is the first complete row.
                context.toast("Please Select Stage")
            }
        }
         else if (dateTxt6.text.toString().trim() != "" && amountTxt6.text.toString().trim()!= "") {
            // Row six is the last row tried. If it is incomplete too, control falls through to the
            // final else.
            if (stageSpinner.selectedItemPosition != 0) {
                // Closes the dialog whenever the send below will happen: either the sub-stage
                // spinner is gone, or it is off position 0.
                if (subStagestageSpinner.visibility == View.GONE || subStagestageSpinner.selectedItemPosition != 0) dialog.cancel()
                // As on every earlier row, the empty string stands in for the sub-stage here.
                if (subStagestageSpinner.visibility == View.GONE) {
                    if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , "Yes"

                        )

                    } else if (noRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim(), "No"

                        )

                    } else {
                        // As in the row-one branch: the rows and order price, with "" as the flag.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id,
                            stageSpinner.selectedItem.toString(), context, "",dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim() , ""
                        )
                    }
                } else {
                    // Position 0 on a shown sub-stage spinner blocks the send, even at the last
                    // row.
                    if (subStagestageSpinner.selectedItemPosition == 0) {
                        context.toast("Please Select Sub Stage")
                    } else if (yesRadiooerderprocess.isChecked) {
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim(), "Yes"
                        )
                    } else {
                        // The flag is "No" here, whichever of the remaining radio states led to
                        // this branch.
                        owner.holder.updateStageSpinner(
                            owner.modelLeadList.id, stageSpinner.selectedItem.toString(),
                            context, subStagestageSpinner.selectedItem.toString(), dateTxt1.text.toString().trim() ,
                            dateTxt2.text.toString().trim(),dateTxt3.text.toString().trim(),
                            dateTxt4.text.toString().trim(),dateTxt5.text.toString().trim(),
                            dateTxt6.text.toString().trim(), amountTxt1.text.toString().trim(), amountTxt2.text.toString().trim(), amountTxt3.text.toString().trim(),
                            amountTxt4.text.toString().trim(),amountTxt5.text.toString().trim(),amountTxt6.text.toString().trim()
                            , orderprice.text.toString().trim()
                            , "No"
                        )
                    }
                }
            } else {
                // The stage is on its placeholder and row six was the only complete row.
                context.toast("Please Select Stage")
            }
        }
        else
        {
            // Reached when no row has both fields non-blank after trimming, for example six dates
            // with no amounts, or amounts made only of spaces. No cancel and no update call
            // happen.
            Toast.makeText(context,"Please fill both amount and date ",Toast.LENGTH_SHORT).show()
        }
    }


}
