<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="t" uri="http://telnodor.com/tags" %>
<!DOCTYPE html>
<html>
<head>
<title>Items</title>
<script>
function dialogButtonClick(button, id) {
	document.getElementById('clicked').textContent = button + ' in ' + id;
}
</script>
</head>
<body>
<form method="get" action="">
	Name <input name="name">
	Lowest price <input name="lowest" type="number" step="any">
	<button>Search</button>
	<t:if test="${not empty name}">
		Filter: <a href="?name=${t:encode(name, 'UTF-8')}">?name=${t:encode(name, 'UTF-8')}</a>
	</t:if>
	<t:else>No name filter</t:else>
	<t:if test="${not empty result.parm}">(the pager keeps ${t:decode(result.parm, 'UTF-8')})</t:if>
	<table>
		<t:forEach list="${result.list}" var="item" status="s">
		<tr>
			<td><t:radio name="pick" radioValue="${item.id}" value="${param.pick}"/></td>
			<td>${result.start + s.index + 1}<t:if1 test="${s.first}"> (first)</t:if1><t:if2 test="${s.end}"> (last)</t:if2></td>
			<td title="${item.name}">${t:limitLength(item.name, 8)}</td>
			<td>${t:formatNumber(item.price, '#,##0.00')}</td>
			<td><t:if test="${item.price >= 150}">dear</t:if><t:elseIf test="${item.price >= 75}">fair</t:elseIf><t:else>cheap</t:else></td>
			<td><t:date date="${item.added}"/> ${t:formatDate(item.added, 'HH:mm')}</td>
		</tr>
		</t:forEach>
	</table>
	<button>Pick</button>
</form>
<script>
new URLSearchParams(location.search).forEach(function (value, key) {
	if (key == 'name' || key == 'lowest') document.forms[0][key].value = value;
});
</script>
<t:page queryresult="${result}"/>
<t:dialog id="about" title="Items" content="Rows come from the repository or from QueryKword conditions." button="OK,Close" lisenter="true"/>
<p>Clicked: <span id="clicked">nothing</span>. Request number ${t:random()}.</p>
</body>
</html>
