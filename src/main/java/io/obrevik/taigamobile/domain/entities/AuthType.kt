/*
 * Enumerates two authentication kinds, Normal and LDAP.
 */
package io.obrevik.taigamobile.domain.entities

enum class AuthType {
    Normal, LDAP
}
