package app.call.room

/** The three animations of a reaction, as MeetingRoomView launches them side by side. */
suspend fun ReactionAnimateStepOne(reaction: MeetReaction) = reaction.animateStepOne()
suspend fun ReactionAnimateStepTwo(reaction: MeetReaction) = reaction.animateStepTwo()
suspend fun ReactionAnimateStepThree(reaction: MeetReaction) = reaction.animateStepThree()
