/*
 * Lists the sync states of a locally stored entity relative to the API; Participant and Route each
 * keep one in their state field.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

/**
 * Represents the state of this entity in conjunction with the API: * NEW -> Not (yet) synced to
 * the API * DELETED -> Has been deleted locally and should be deleted from the API * DIRTY -> Has
 * been edited locally and needs sync with the API * SYNCED -> In sync with the API
 */
enum class EntityState {
    NEW, DELETED, DIRTY, SYNCED
}
