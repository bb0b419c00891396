/*
 * Exposes entity.GroupTimestampEntity in the entities package under the same name.
 */
package entities

typealias GroupTimestampEntity = entity.GroupTimestampEntity
