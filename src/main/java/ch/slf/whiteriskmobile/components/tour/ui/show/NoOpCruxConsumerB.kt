package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux

/** No-op crux callback. */
private val NoOpCruxConsumerB: (Crux) -> Unit = {}
