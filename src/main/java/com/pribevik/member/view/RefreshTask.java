package com.pribevik.member.view;

/**
 * Periodic refresh of the subscription screens, created and run by their hidden code.
 */
class RefreshTask {
}
