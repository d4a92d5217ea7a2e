/*
 * Common parent of the errors a camera-service request turns into.
 */
package ru.sybetra.ucamsmodule.Network

open class RequestExceptions : Exception()
