/*
 * Holds five mutable strings with no logic: the initiate reason, usage confirmation, visit status,
 * submitter and creation time.
 */
package com.quarivik.coreldr.Model

class ModelViewLeadBDToLCHistory (var initiateReason: String,
                                  var usageConfirmed: String,
                                  var visitDone: String,
                                  var submittedBy: String,
                                  var createdAt: String)
