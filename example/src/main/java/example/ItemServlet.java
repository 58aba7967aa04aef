/*
 * Serves the item list at the application root. At startup it fetches the Spring web context,
 * keeps it for later requests, and saves 25 sample items through ItemRepository. Each GET reads an
 * optional name filter, an optional lowest price and a start offset. With no filter it pages the
 * repository directly. Otherwise it builds a JPQL where clause from QueryKword terms and runs a
 * count query and a page query on a new EntityManager. Both paths wrap the rows in a QueryResult,
 * have it build paging links that carry the filters, and forward to items.jsp.
 */
package example;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.domain.PageRequest;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.dao.QueryKword;
import com.pages.QueryResult;

/** The application's root page: seeds the items, then lists them, filtered and paged, with items.jsp. */
@WebServlet(urlPatterns = "", loadOnStartup = 1)
public class ItemServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final String[] FRUITS = { "apple", "banana", "cherry", "grape", "melon" };

	private WebApplicationContext context;

	@Override
	public void init() {
		context = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		ItemRepository repository = context.getBean(ItemRepository.class);
		// For i = 7 the name is "cherry 7" (7 % 5 = 2), the price is 52.5, and the date is seven
		// days (7 × 86,400,000 ms) before now.
		for (int i = 1; i <= 25; i++)
			repository.save(new Item(FRUITS[i % 5] + " " + i, i * 7.5, new Date(System.currentTimeMillis() - i * 86400000L)));
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		String name = blankToNull(request.getParameter("name"));
		String lowest = blankToNull(request.getParameter("lowest"));
		// Without a start parameter the first rows are shown, from offset 0.
		int start = request.getParameter("start") == null ? 0 : Integer.parseInt(request.getParameter("start"));
		QueryResult<Item> result;
		if (name == null && lowest == null) {
			// PageRequest takes a page number, so the offset is divided by 10: start 25 gives page
			// 2, rows 20 to 29.
			result = new QueryResult<Item>(context.getBean(ItemRepository.class).findAll(new PageRequest(start / 10, 10)));
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Both terms bind into the same map, which keeps their parameter names distinct. A
			// filter left blank is passed as null.
			String where = QueryKword.like("name", name == null ? null : "%" + name + "%").parse(map) + " and "
					+ QueryKword.greaterThanOrEqualTo("price", lowest == null ? null : Double.valueOf(lowest)).parse(map);
			// A new EntityManager is opened for each request and closed in the finally block, even
			// when a query throws.
			EntityManager entityManager = context.getBean(EntityManagerFactory.class).createEntityManager();
			try {
				// The count uses the same where clause and parameters, so the total matches the
				// filtered rows that QueryResult pages over.
				Long total = (Long) bind(entityManager.createQuery("select count(t) from Item t where " + where), map)
						.getSingleResult();
				// Ordering by id gives a fixed row order to page through. Unlike the unfiltered
				// branch, start is a raw row offset here.
				List<Item> list = bind(entityManager.createQuery("select t from Item t where " + where + " order by t.id"), map)
						.setFirstResult(start).setMaxResults(10).getResultList();
				result = new QueryResult<Item>(list, total, start, 10);
			} finally {
				entityManager.close();
			}
		}
		// The LinkedHashMap keeps name before lowest in the generated links. QueryResultTest shows
		// that a null entry is left out of them.
		Map<String, String> filter = new LinkedHashMap<String, String>();
		filter.put("name", name);
		filter.put("lowest", lowest);
		result.processPage(request.getRequestURI(), filter, start, 10);
		request.setAttribute("result", result);
		request.setAttribute("name", name);
		request.getRequestDispatcher("/WEB-INF/items.jsp").forward(request, response);
	}

	/**
	 * Sets every named parameter that parse collected. It serves both the count query and the list
	 * query.
	 */
	private static Query bind(Query query, Map<String, Object> parameters) {
		for (Map.Entry<String, Object> parameter : parameters.entrySet())
			query.setParameter(parameter.getKey(), parameter.getValue());
		return query;
	}

	/**
	 * Trims the input and turns empty or whitespace-only text into null, so an empty form field
	 * means no filter.
	 */
	private static String blankToNull(String value) {
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}
}
