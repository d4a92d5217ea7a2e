package ru.sybetra.ucamsmodule.Models

/**
 * The service has no archive record for the requested time.
 */
class ArchiveNotFoundException : Exception("Archive not found")
