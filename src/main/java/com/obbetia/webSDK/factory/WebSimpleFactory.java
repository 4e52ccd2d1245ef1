/*
 * Wraps the WebComplexFactory of an entry point and asks it for HistoryService and Member
 * instances. Each getInstance call builds a new wrapper around
 * WebComplexFactory.getInstance(entry).
 */
package com.obbetia.webSDK.factory;

import com.obbetia.webSDK.utils.EntryPointEnum;
import com.obbetia.webSDK.webservice.member.HistoryService;
import com.obbetia.webSDK.webservice.member.Member;

/** Builds the member services of one entry point, as WebComplexFactory does for the others. */
public class WebSimpleFactory {
	private final WebComplexFactory factory;

	private WebSimpleFactory(EntryPointEnum entry) {
		factory = WebComplexFactory.getInstance(entry);
	}

	public static WebSimpleFactory getInstance(EntryPointEnum entry) {
		return new WebSimpleFactory(entry);
	}

	public HistoryService createHistoryService() {
		return factory.getClassInstance(HistoryService.class);
	}

	public Member createMemberService() {
		return factory.getClassInstance(Member.class);
	}
}
